/*
 * Checks strings against a precompiled digit pattern; matches() requires the whole string to fit,
 * so "12a" fails and a null argument throws.
 */
package com.dalmevio.rentagent.util.mse;

import java.util.regex.Pattern;

/**
 * 通用小工具
 */
public class Utils {

    private static final Pattern NUMERIC = Pattern.compile("[0-9]*");

    /**
     * 是否只由数字 0-9 组成（空串为 true）
     */
    public static boolean isNumeric(String str) {
        return NUMERIC.matcher(str).matches();
    }
}
