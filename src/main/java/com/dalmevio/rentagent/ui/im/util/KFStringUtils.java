/*
 * Truncates text for previews.
 */
package com.dalmevio.rentagent.ui.im.util;

/**
 * 字符串工具
 */
public class KFStringUtils {

    /**
     * 超过 max 个字符时截断并加上省略号；null 返回空串
     */
    public static String shortenMessage(String message, int max) {
        if (message == null) {
            return "";
        }
        if (message.length() <= max) {
            return message;
        }
        // The result is max characters plus "...": ("hello world", 5) gives "hello...".
        return message.substring(0, max) + "...";
    }
}
