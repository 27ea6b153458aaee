/*
 * Debug logging that can be switched off globally by setting the public isDebug flag.
 */
package com.dalmevio.rentagent.util.app;

import android.util.Log;

/**
 * 日志工具，isDebug 为 false 时不输出
 */
public class LogUtils {

    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }
}
