package com.dalmevio.rentagent.util.common;

import java.util.List;

/**
 * 字符串判空
 */
public class IsNullOrEmpty {

    /**
     * null 或长度为 0 时为 true；空白字符不算空
     */
    public static boolean isEmpty(String str) {
        // A single space returns false; no trimming is done.
        return str == null || str.length() == 0;
    }

    /**
     * null 或没有元素时为 true
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
