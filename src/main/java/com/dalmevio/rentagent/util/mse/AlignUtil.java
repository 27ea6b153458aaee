/*
 * Maps an alignment name to an android.view.Gravity constant.
 */
package com.dalmevio.rentagent.util.mse;

import android.view.Gravity;

/**
 * 对齐方式转换
 */
public class AlignUtil {


    /**
     * Matching is exact and case-sensitive; any other text, "left" included, gives LEFT, and null
     * throws NullPointerException.
     */
    public static int parseGravity(String align) {
        if (align.equals("right")) {
            return Gravity.RIGHT;
        } else if (align.equals("top")) {
            return Gravity.TOP;
        } else if (align.equals("bottom")) {
            return Gravity.BOTTOM;
        } else if (align.equals("center")) {
            return Gravity.CENTER;
        } else  {
            return Gravity.LEFT;
        }

    }
}
