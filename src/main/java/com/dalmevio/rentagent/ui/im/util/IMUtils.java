/*
 * Builds a 17-digit timestamp down to the millisecond; two calls in the same millisecond return
 * the same string.
 */
package com.dalmevio.rentagent.ui.im.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * IM 通用工具
 */
public class IMUtils {

    /**
     * 语音文件名用的时间戳，精确到毫秒
     */
    public static String getVoiceTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
