/*
 * Decodes an image file at a reduced size and re-encodes it as a JPEG under a size budget for
 * upload. compressImage relies on getBitmapByPath for the downscaling, then lowers the JPEG
 * quality step by step and writes the result to a temp file.
 */
package com.dalmevio.rentagent.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具：按路径解码（长边不超过 MAX_SIDE 像素），上传前压缩
 */
public class KFImageUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * 解码图片，按 2 的幂缩小到长边不超过 MAX_SIDE；不能解码时返回 null
     */
    public static Bitmap getBitmapByPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the dimensions; no pixels are allocated.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For a 4000×3000 image: 4000/1 > 1280 gives sample 2, 2000 > 1280 gives sample 4, and
        // 1000 ≤ 1280 stops the loop. The result is decoded at 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把图片压缩为 JPEG，逐步降低质量直到不超过 maxKb KB（质量最低 10），写入临时文件并返回其路径。
     * 不能解码时抛出异常。
     */
    public static String compressImage(String path, int maxKb) throws Exception {
        Bitmap bitmap = getBitmapByPath(path);
        if (bitmap == null) {
            throw new Exception("Unable to decode image " + path);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality drops 90, 80, … down to 10, so there are at most nine passes. The integer KB
        // division means a 200.9 KB result already passes a maxKb of 200. At quality 10 the file
        // is kept even if it is still too large.
        while (bytes.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        // The bitmap is recycled once the bytes are held, so its pixel memory is freed before the
        // file write.
        bitmap.recycle();
        // The temp file goes in the default temp directory under a unique name; the returned path
        // is the only reference to it.
        File out = File.createTempFile("upload_", ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bytes.writeTo(fos);
        } finally {
            fos.close();
        }
        return out.getPath();
    }
}
