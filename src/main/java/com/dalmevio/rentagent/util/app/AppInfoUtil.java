/*
 * Reads the installed package's versionName through PackageManager, looked up by the app's own
 * package name.
 */
package com.dalmevio.rentagent.util.app;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppInfoUtil {

    /**
     * 当前版本名（versionName），取不到时返回空串
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
