/*
 * Resolves a voice file path inside the app's own storage and creates the directory when it is
 * missing.
 */
package com.dalmevio.rentagent.ui.im.util;

import com.dalmevio.rentagent.App;

import java.io.File;

/**
 * IM 文件路径
 */
public class KFFileUtils {

    private static final String VOICE_DIR = "voice";

    /**
     * 语音文件的存放路径（应用的外部文件目录下，不需要存储权限），目录不存在时创建
     */
    public static String getVoiceWritePath(String name) {
        File dir = App.getInstance().getExternalFilesDir(VOICE_DIR);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        if (dir == null) {
            dir = new File(App.getInstance().getFilesDir(), VOICE_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }
}
