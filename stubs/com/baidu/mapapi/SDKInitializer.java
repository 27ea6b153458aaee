/*
 * Stand-in for the Baidu map SDK's SDKInitializer, written from the app's calls (App.onCreate).
 * The real SDK loads its native map engine here; the stand-in has nothing to load.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
