/*
 * Reads and writes small text files in the app's private storage, and saves bitmaps into a
 * Pictures folder on external storage. Every method catches IOException itself. The save methods
 * report failure only through the stack trace, or through a tip for images, and readFile returns
 * null.
 */
package com.dalmevio.rentagent.util.mse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.util.normal.StringUtils;
import com.dalmevio.rentagent.util.views.TipTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 文件读写：配置数据按名字存放在应用私有目录；图片保存到相册目录。
 */
public class FileUtil {

    /**
     * 把 content 以 UTF-8 写入私有文件 name（覆盖）
     */
    public static void saveFile(Context context, String name, String content) {
        try {
            // MODE_PRIVATE without MODE_APPEND replaces any earlier content of the file.
            OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
            try {
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取私有文件 name 的内容；文件不存在或读取失败时返回 null。
     */
    public static String readFile(Context context, String name) {
        // The existence check lets a missing file return null without going through an exception.
        if (name == null || !context.getFileStreamPath(name).exists()) {
            return null;
        }
        try {
            FileInputStream in = context.openFileInput(name);
            try {
                return StringUtils.convertStreamToString(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把图片以 JPEG 保存到外部存储的 Pictures 目录，通知媒体库扫描，并提示结果。
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory() + Global.SDCARD_PICTURES_DIR);
        // The current time in milliseconds is used as the file name, so separate saves get
        // separate files.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 keeps the JPEG as close to the bitmap as the format allows.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            TipTool.onCreateTip(context, "保存失败");
            return;
        }
        // The scan broadcast is sent only after a successful write, so gallery apps list the new
        // file without a rescan.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        TipTool.onCreateTip(context, "图片已保存到" + file.getPath());
    }
}
