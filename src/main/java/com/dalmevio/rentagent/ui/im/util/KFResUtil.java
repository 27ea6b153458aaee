/*
 * Looks up drawable ids by name through the resources of the application context.
 */
package com.dalmevio.rentagent.ui.im.util;

import android.content.Context;

/**
 * 按名字取资源 id
 */
public class KFResUtil {

    private Context mContext;

    private KFResUtil(Context context) {
        // Keeping the application context means an instance does not hold on to an Activity; a
        // context without one is used as is.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static KFResUtil getResofR(Context context) {
        return new KFResUtil(context);
    }

    /**
     * drawable 的 id，没有该名字时返回 0
     */
    public int getDrawable(String name) {
        if (name == null || name.length() == 0) {
            return 0;
        }
        return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }
}
