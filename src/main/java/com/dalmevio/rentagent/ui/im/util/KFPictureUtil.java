/*
 * Shrinks a bitmap by re-encoding it as JPEG at lower and lower quality, then decoding the result.
 */
package com.dalmevio.rentagent.ui.im.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class KFPictureUtil {

    /**
     * 按 JPEG 质量逐步压缩，直到不超过 maxKb 千字节（质量降到 10 为止），返回压缩后的图片
     */
    public static Bitmap compressImage(Bitmap image, int maxKb) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // size / 1024 rounds down, so anything up to maxKb * 1024 + 1023 bytes passes; there are
        // at most nine retries, from 100 down to 10.
        while (baos.size() / 1024 > maxKb && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] data = baos.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // If decoding fails, the original uncompressed bitmap is returned.
        return bitmap != null ? bitmap : image;
    }
}
