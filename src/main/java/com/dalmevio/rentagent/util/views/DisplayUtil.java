/*
 * Converts between dp and px using the display density, and reports the screen width. Conversions
 * add 0.5 before truncating, so positive values round to the nearest whole number.
 */
package com.dalmevio.rentagent.util.views;

import android.content.Context;

/**
 * dp、px 换算及屏幕宽度
 */
public class DisplayUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 dp，四舍五入
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 1080 px gives 392.7 + 0.5, truncated to 393 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 屏幕宽度，单位 px
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽度，单位 dp
     */
    public static int getWindowWidthDp(Context context) {
        return px2dip(context, getWindowWidth(context));
    }
}
