/*
 * Turns a millisecond timestamp string into a short relative or absolute time label, choosing the
 * label by elapsed time and by calendar day.
 */
package com.dalmevio.rentagent.util.app;

import android.content.Context;

import com.dalmevio.rentagent.util.common.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 格式化工具
 */
public class FormatUtil {

    /**
     * 友好时间：time 为毫秒数的字符串。一分钟内"刚刚"，一小时内"N分钟前"，今天"HH:mm"，
     * 昨天"昨天 HH:mm"，今年"M月d日 HH:mm"，更早"yyyy-MM-dd HH:mm"。不是数字时原样返回。
     */
    public static String friendly_time(String time, Context context) {
        long millis;
        try {
            // Any input that is not a plain long, including null, makes parseLong throw, and the
            // input is returned unchanged.
            millis = Long.parseLong(time);
        } catch (NumberFormatException e) {
            return time;
        }
        long now = System.currentTimeMillis();
        long distance = now - millis;
        // A distance of 150000 ms is under an hour, so this gives 150000 / 60000 = 2 and the label
        // "2分钟前".
        if (distance >= 0 && distance < 60 * 1000L) {
            return "刚刚";
        }
        // A timestamp in the future has a negative distance, so it skips both relative labels and
        // falls through to the calendar checks.
        if (distance >= 0 && distance < 60 * 60 * 1000L) {
            return distance / (60 * 1000L) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        Date date = new Date(millis);
        // The day-of-year difference is trusted only inside the same year. Across New Year, a time
        // from Dec 31 seen on Jan 1 gets the full-date format rather than "昨天".
        int dayDistance = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (today.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            if (dayDistance == 0) {
                return new SimpleDateFormat(DateUtil.DATA_FORMAT6).format(date);
            }
            if (dayDistance == 1) {
                return "昨天 " + new SimpleDateFormat(DateUtil.DATA_FORMAT6).format(date);
            }
            return new SimpleDateFormat(DateUtil.DATA_FORMAT10).format(date);
        }
        return new SimpleDateFormat(DateUtil.DATA_FORMAT5).format(date);
    }
}
