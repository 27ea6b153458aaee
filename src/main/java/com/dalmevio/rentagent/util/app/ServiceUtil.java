package com.dalmevio.rentagent.util.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Service 启动工具。Android 5.0 起 startService 不再接受隐式 Intent。
 */
public class ServiceUtil {

    /**
     * An explicit intent is returned unchanged. An implicit one is made explicit when exactly one
     * service answers it; otherwise null is returned.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        if (implicitIntent.getComponent() != null) {
            return implicitIntent;
        }
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        // Zero or several matches are both ambiguous. The caller gets null and must check it
        // before startService.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        ComponentName component = new ComponentName(serviceInfo.serviceInfo.packageName,
                serviceInfo.serviceInfo.name);
        // The copy keeps the original's action, extras and flags; the argument is not modified.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }
}
