/*
 * Thin wrappers that return Esperandro's generated implementation of the given preferences
 * interface; getSharePreference only forwards to getSharePrefence.
 */
package com.dalmevio.rentagent.util.app;

import android.content.Context;

import de.devland.esperandro.Esperandro;

/**
 * Esperandro 偏好设置获取工具。两种拼写都有调用者，都交给 Esperandro.getPreferences。
 */
public class EsperPreferenceUtil {

    public static <T> T getSharePrefence(Class<T> clazz, Context context) {
        return Esperandro.getPreferences(clazz, context);
    }

    public static <T> T getSharePreference(Class<T> clazz, Context context) {
        return getSharePrefence(clazz, context);
    }
}
