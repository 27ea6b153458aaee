package com.dalmevio.rentagent.util.view;

import android.content.Context;

/**
 * dp 转 px，与 util.views.DisplayUtil 相同（kernel 一侧使用）
 */
public class DisplayUtil {

    /**
     * Delegates so both packages convert and round the same way.
     */
    public static int dip2px(Context context, float dpValue) {
        return com.dalmevio.rentagent.util.views.DisplayUtil.dip2px(context, dpValue);
    }
}
