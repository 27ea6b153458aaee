/*
 * Converts between epoch timestamps, calendar fields and Chinese-language date strings for
 * display. It works in the device's default time zone and builds a fresh Calendar or
 * SimpleDateFormat in each call, so the only shared state is the public pattern fields. Units
 * differ by method: some take or return seconds, while getSpecificDateFormat,
 * getPassageDateFormat, isDateAtTheRightTime, isTimeBeforeNow, getRecordTimeValue and
 * stringTimeToTimeStamp work in milliseconds, so callers must match the unit. getRecordTimeValue
 * asks isTimeBeforeNow for the whole-day gap and then picks a format from it. Most string parsers
 * print a ParseException and return 0 or "0" instead of throwing.
 */
package com.dalmevio.rentagent.util.common;

import android.content.Context;

import com.dalmevio.rentagent.R;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

    /**
     * Every field is numeric and dash-separated. convertDateLongToDateIntArray splits this
     * pattern's output on "-" and expects exactly six parts, and convertDateStringToDateLong uses
     * it as its default, so editing this non-final field changes both.
     */
    public static String DATA_FORMAT1 = "yyyy-MM-dd-HH-mm-ss";
    public static String DATA_FORMAT2 = "yyyy年MM月dd日";
    public static String DATA_FORMAT3 = "yyyy年M月d日";
    public static String DATA_FORMAT4 = "yyyy" + "年" + "M" + "月" + "d" + "日" + " " + "HH:mm";
    /**
     * isDateAtTheRightTime and isTimeBeforeNow keep the first 11 characters of text in this
     * pattern ("yyyy-MM-dd ") to build a midnight string, so the date part must stay 11 characters
     * long.
     */
    public static String DATA_FORMAT5 = "yyyy-MM-dd HH:mm";
    public static String DATA_FORMAT6 = "HH:mm";
    public static String DATA_FORMAT7 = "yy/M/d";
    public static String DATA_FORMAT8 = "M月d日 HH:mm:ss";
    public static String DATA_FORMAT9 = "yyyy-MM-dd";
    public static String DATA_FORMAT10 = "M月d日 HH:mm";

    public static String DATE_FORMAT_YEAR = "yyyy";
    public static String DATE_FORMAT_MONTH = "MM";
    public static String DATE_FORMAT_DAY = "dd";

    public static int getYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    /**
     * A century year is leap only when divisible by 400, any other year when divisible by 4; e.g.
     * 100 gives false, 400 true, 8 true.
     */
    public static boolean isLeapYear(int year) {
        return year % 100 == 0 && year % 400 == 0 || year % 100 != 0
                && year % 4 == 0;
    }

    /**
     * month is 1-based. 2 consults isLeapYear, and 4, 6, 9 and 11 give 30. Every other value,
     * including out-of-range ones such as 0 or 13, falls to the default of 31.
     */
    public static int getDaysOfMonth(int year, int month) {

        int days = 31;
        switch (month) {
            case 2:
                days = isLeapYear(year) ? 29 : 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            default:
                days = 31;

        }
        return days;
    }

    /**
     * 返回具体日子是星期几
     *
     * @param year
     * @param month
     * @param day
     * @return [@link Calendar] Example:
     * Calendar.Monday,
     * Calendar.TUESDAY,
     * Calendar.WEDNESDAY,
     * Calendar.THURSDAY,
     * Calendar.FRIDAY,
     * Calendar.SATURDAY
     * Calendar.SUNDAY
     */
    public static int getWeekdayOfMonth(int year, int month, int day) {

        // month is 1-based and is shifted to Calendar's 0-based month. Only year, month and day
        // are set. Calendar is lenient by default, so an overflowing day rolls forward, e.g. month
        // 2 day 30 is read as a day in March. The result runs from Calendar.SUNDAY (1) to
        // Calendar.SATURDAY (7).
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, day);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Description: 返回具体日子是星期几的字符表达式
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static String getWeekOfMonth(int year, int month, int day) {

        // Feeds the Calendar constant from getWeekdayOfMonth into getWeekDayStr, giving 周一 to 周日.
        int week = getWeekdayOfMonth(year, month, day);
        return getWeekDayStr(week);
    }

    /**
     * 返回现在是上午或者下午
     *
     * @return
     */
    public static int getAmOrPm() {

        // Calendar.AM_PM is 0 before noon and 1 from noon on; getAmPmStr turns it into text.
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.AM_PM);
    }

    /**
     * 返回当前年月日 int[0]=year; int[1]=month;int[2]=day
     *
     * @return
     */
    public static int[] getCurrentYearAndMonth() {

        // Passes the current time in seconds, so all six fields of convertDateLongToDateIntArray
        // come back: after year, 1-based month and day come hour (0-23), minute and second.
        return convertDateLongToDateIntArray(getCurrentSeconds());
    }

    /**
     * Description: 方法1，获取当前时间的秒
     *
     * @return
     */
    public static long getCurrentSeconds() {

        Calendar c = Calendar.getInstance();
        // Integer division drops the millisecond remainder; the second-based methods here multiply
        // by 1000 again before building a Date.
        return c.getTimeInMillis() / 1000;
    }

    /**
     * Description: 获取当前时间的毫秒
     *
     * @return
     */
    public static long getCurrentMillis() {

        Calendar c = Calendar.getInstance();
        return c.getTimeInMillis();
    }

    /**
     * Pads to two digits for clock display: 0 gives "00", 7 gives "07", 15 gives "15".
     */
    public static String formatZero(int a) {

        if (a == 0) {
            return "00";
        }

        if (a < 10) {
            return "0" + a;
        }

        return "" + a;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values (SUNDAY is 1, SATURDAY is 7) to short Chinese weekday
     * names; any other number yields "Unknown".
     */
    public static String getWeekDayStr(int weekday) {

        String strWeek = "Unknown";
        if (Calendar.MONDAY == weekday) {
            strWeek = "周一";
        } else if (Calendar.TUESDAY == weekday) {
            strWeek = "周二";
        } else if (Calendar.WEDNESDAY == weekday) {
            strWeek = "周三";
        } else if (Calendar.THURSDAY == weekday) {
            strWeek = "周四";
        } else if (Calendar.FRIDAY == weekday) {
            strWeek = "周五";
        } else if (Calendar.SATURDAY == weekday) {
            strWeek = "周六";
        } else if (Calendar.SUNDAY == weekday) {
            strWeek = "周日";
        }

        return strWeek;
    }

    public static String getAmPmStr(int ampm) {

        // Any value other than 0 yields 下午, so the argument is expected to be a Calendar.AM_PM
        // value.
        return ampm == 0 ? "上午" : "下午";
    }

    public static String getTimeView(long time) {

        // time is in seconds. The hour comes from the 12-hour Calendar.HOUR (0-11) and is shown
        // beside the AM/PM label, so 13:05 renders as "下午 01:05" and 00:30 as "上午 00:30" after
        // month, day and weekday.
        Calendar calendar = Calendar.getInstance();
        Date dd = new Date(1000L * time);
        calendar.setTime(dd);
        int mouth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        int ampm = calendar.get(Calendar.AM_PM);
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);

        return mouth + "月" + day + "日 " + getWeekDayStr(weekday) + " "
                + getAmPmStr(ampm) + " " + formatZero(hour) + ":"
                + formatZero(minute);
    }

    public static String getTimeView1(long time) {

        // Takes seconds like getTimeView, but uses the 24-hour HOUR_OF_DAY and shows no weekday,
        // so 13:05 renders as "13:05", two spaces after the day.
        Calendar calendar = Calendar.getInstance();
        Date dd = new Date(1000L * time);
        calendar.setTime(dd);
        int mouth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        return mouth + "月" + day + "日  " + formatZero(hour) + ":" + formatZero(minute);
    }

    public static String getTimeDistance(long time) {
        // 先获取到当前时间信息，取自本地时间
        Calendar calendar = Calendar.getInstance();
        // Both label arrays share the index order of curdate and date: 0 month, 1 day, 2 hour, 3
        // minute.
        String[] labelAgo = {"个月前", "天前", "小时前", "分钟前"};
        String[] labelLater = {"个月后", "天后", "小时后", "分钟后"};
        // 将long类型的LeastTime转换成date
        int[] curdate = new int[]{calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)};
        // The current fields are read into curdate before setTime reuses the same Calendar for the
        // target instant, which is given in seconds.
        Date dd = new Date(1000L * time);
        calendar.setTime(dd);
        int[] date = new int[]{calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)};
        // Walks from month down to minute and returns at the first field that differs, using only
        // that field's difference. E.g. now 10:20 and a target at 12:05 the same day give an hour
        // difference of 2, so "2小时后", and the minutes are ignored. Years are not compared.
        for (int i = 0; i < 4; i++) {
            int distance = date[i] - curdate[i];
            if (distance > 0) {
                return distance + labelLater[i];
            } else if (distance < 0) {
                return Math.abs(distance) + labelAgo[i];
            }
        }
        // Reached when month, day, hour and minute all match, whether the target lies just before
        // or just after now.
        return "1分钟前";
    }

    /**
     * 返回一个长整型的时间数据,转换成时间数组结构的返回.
     * <p/>
     * {[yyyy-MM-dd-HH-mm-ss]year:intArray[0];month:intArray[1];day:intArray[2];
     * hour:intArray[3];minutes:intArray[4];second:intArray[5]}
     *
     * @param visitTime
     * @return
     */
    public static int[] convertDateLongToDateIntArray(long visitTime) {

        // visitTime is in seconds and is formatted in the default time zone. Formatting through
        // DATA_FORMAT1 lets one split on "-" yield year, month, day, hour, minute and second.
        SimpleDateFormat sdf = new SimpleDateFormat(DATA_FORMAT1);
        String str = sdf.format(new Date(visitTime * 1000));

        // parseInt drops the zero padding, so "03" becomes 3 and "09" becomes 9. Each element
        // repeats the same split and takes a different index.
        int[] result = new int[]{Integer.parseInt(str.split("-")[0]),
                Integer.parseInt(str.split("-")[1]),
                Integer.parseInt(str.split("-")[2]),
                Integer.parseInt(str.split("-")[3]),
                Integer.parseInt(str.split("-")[4]),
                Integer.parseInt(str.split("-")[5])};
        return result;
    }

    /**
     * 将字符串转为时间戳
     *
     * @param dateString
     * @return
     */
    public static long convertDateStringToDateLong(String dateString) {
        // Expects DATA_FORMAT1 text, with hyphens between all six fields, and returns seconds.
        return convertDateStringToDateLong(dateString, DATA_FORMAT1);
    }

    /**
     * 将字符串转换为其他形式的时间戳
     *
     * @param dateString
     * @param format
     * @return
     */
    public static long converYouWantDateLongStamp(String dateString, String format) {
        // Same as the two-argument convertDateStringToDateLong, with the pattern chosen by the
        // caller.
        return convertDateStringToDateLong(dateString, format);
    }


    /**
     * 将字符串转为时间戳
     *
     * @param dateString
     * @return
     */
    public static long convertDateStringToDateLong(String dateString,
                                                   String formatString) {

        // Parses in the default time zone and returns seconds. On a ParseException the trace is
        // printed and 0 is returned, which callers cannot tell apart from the epoch itself.
        SimpleDateFormat sdf = new SimpleDateFormat(formatString);
        long dt = 0;
        try {
            Date date = sdf.parse(dateString);
            dt = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt;
    }

    /**
     * @param time
     * @return
     */
    public static String getSpecificDateFormat(long time) {
        // time is in milliseconds here, unlike getTimeView. The result joins "M月dd日 ", the
        // weekday, " 上午 " or " 下午 " and a 24-hour "HH:mm", so an input at 14:30 ends in " 下午
        // 14:30". The Calendar supplies the weekday and the GregorianCalendar, set to the same
        // instant, supplies the AM/PM flag.
        Date currentDate = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        GregorianCalendar ca = new GregorianCalendar();
        ca.setTime(currentDate);
        StringBuffer stringBuffer = new StringBuffer("");
        SimpleDateFormat formatMonth = new SimpleDateFormat("M月dd日 ");
        SimpleDateFormat formatDay = new SimpleDateFormat("HH:mm");
        int weekday = Integer.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        stringBuffer.append(formatMonth.format(currentDate));
        stringBuffer.append(getWeekDayStr(weekday));
        stringBuffer.append(ca.get(GregorianCalendar.AM_PM) == 0 ? " 上午 " : " 下午 ");
        stringBuffer.append(formatDay.format(currentDate));
        return stringBuffer.toString();
    }

    /**
     * 获取9月19日周二 上午
     *
     * @param time
     * @return
     */
    public static String getSpecificDateFormatTwo(long time) {
        // Takes milliseconds like getSpecificDateFormat but stops after the AM/PM label, so the
        // result ends with a space.
        Date currentDate = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        GregorianCalendar ca = new GregorianCalendar();
        ca.setTime(currentDate);
        StringBuffer stringBuffer = new StringBuffer("");
        SimpleDateFormat formatMonth = new SimpleDateFormat("M月dd日 ");
        int weekday = Integer.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        stringBuffer.append(formatMonth.format(currentDate));
        stringBuffer.append(getWeekDayStr(weekday));
        stringBuffer.append(ca.get(GregorianCalendar.AM_PM) == 0 ? " 上午 " : " 下午 ");
        return stringBuffer.toString();
    }

    /**
     * 获取约看时间的格式
     *
     * @param visitTime
     * @return
     */
    public static String getAppointmentTime(long visitTime) {

        Calendar calendar = Calendar.getInstance();
        // visitTime is in seconds, and 1000 * visitTime is computed in long because visitTime is a
        // long. Only month, day and weekday reach the returned text.
        Date dd = new Date(1000 * visitTime);
        calendar.setTime(dd);
        int mouth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        int ampm = calendar.get(Calendar.AM_PM);
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        return mouth + "月" + day + "日 " + getWeekDayStr(weekday);
    }

    /**
     * 从日期字符串获取精确到秒的时间戳
     *
     * @param dateValue
     * @return String
     */
    public static String getSpecificSecondFromDate(String dateValue)
            throws ParseException {
        StringBuffer stringBuffer = new StringBuffer("");
        // The input must match DATA_FORMAT4: year, month and day, then a space and HH:mm. A
        // mismatch throws ParseException to the caller instead of returning 0. The result is epoch
        // seconds as decimal text.
        SimpleDateFormat sdf = new SimpleDateFormat(DATA_FORMAT4);
        Date specificDate = null;
        specificDate = sdf.parse(dateValue);
        stringBuffer.append(specificDate.getTime() / 1000);
        return stringBuffer.toString();
    }


    /**
     * 从用户指定的格式中获取时间戳
     *
     * @param dateValue
     * @return String
     */
    public static String getYouWantDateString(String dateValue, String dateFormat) {
        StringBuffer stringBuffer = new StringBuffer("");
        // dateFormat can be any SimpleDateFormat pattern; the result is epoch seconds as a string,
        // read in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date specificDate = null;
        try {
            specificDate = sdf.parse(dateValue);
        } catch (ParseException e) {
            e.printStackTrace();
            return "0";
        }
        // If parsing failed, the method has already returned "0", like the other parsers here.
        stringBuffer.append(specificDate.getTime() / 1000);
        return stringBuffer.toString();
    }


    /**
     * 功能描述:根据时间戳值获取到指定格式时间
     *
     * @param
     * @return String
     * @Title: getYouWantTime()
     */
    public static String getYouWantTime(String time, String time_format) {
        // time is a decimal string of seconds; non-numeric text makes Long.parseLong throw
        // NumberFormatException, which is not caught here.
        Long tTime = Long.parseLong(time);
        Date tDate = new Date(tTime * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(time_format);
        return sdf.format(tDate);
    }

    /**
     * 获取年月日小时分钟
     */
    public static String getYearMonthDayHourMin(String time) {
        // Same as getYouWantTime with the pattern fixed to DATA_FORMAT5, e.g. "yyyy-MM-dd 14:30".
        Long tTime = Long.parseLong(time);
        Date tDate = new Date(tTime * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(DATA_FORMAT5);
        return sdf.format(tDate);
    }

    /**
     * Description: 判断传进来的时间所在日期是否为今天或今天之前15天以内
     *
     * @param recordSeconds 时间的毫秒数
     * @return
     */
    public static boolean isDateAtTheRightTime(String recordSeconds)
            throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // The string is read as milliseconds, as the javadoc states, and goes straight into new
        // Date without scaling.
        Long time = Long.parseLong(recordSeconds);

        Long timeCurrentTime = calendar.getTimeInMillis();
        Date recordTimeDate = new Date(time);
        Date nowTimeDate = new Date(timeCurrentTime);

        SimpleDateFormat sfd = new SimpleDateFormat(DATA_FORMAT5);
        String recordTimeValue = sfd.format(recordTimeDate);
        String nowTimeValue = sfd.format(nowTimeDate);

        // Keeping "yyyy-MM-dd " and appending "00:00" gives the local midnight of each day, so the
        // subtraction below counts calendar days rather than 24-hour spans; 23:59 yesterday and
        // 00:01 today are one day apart.
        String recordStartTimeValue = recordTimeValue.substring(0, 11)
                + "00:00";
        String nowStartTimeValue = nowTimeValue.substring(0, 11) + "00:00";

        Long nowStartTime = sfd.parse(nowStartTimeValue).getTime();
        Long recordStartTime = sfd.parse(recordStartTimeValue).getTime();
        // Today's midnight minus the record's midnight, in whole days: 0 for today, 1 for
        // yesterday, negative for future days.
        long result = (nowStartTime - recordStartTime) / (1000 * 3600 * 24);

        // Accepts today and the 15 days before it, both ends included; a future day gives a
        // negative count and false.
        if (result >= 0 && result <= 15) {
            return true;
        }

        return false;
    }

    /**
     * Description: 返回今天与传进来的时间所在日期相差的天数
     *
     * @param recordSeconds 时间的毫秒数
     * @return
     */
    public static long isTimeBeforeNow(String recordSeconds) {

        // Stays 0 if either midnight string fails to parse, which then looks the same as "today".
        long result = 0;
        Calendar calendar = Calendar.getInstance();
        Long time = Long.parseLong(recordSeconds);

        Long timeCurrentTime = calendar.getTimeInMillis();
        Date recordTimeDate = new Date(time);
        Date nowTimeDate = new Date(timeCurrentTime);

        SimpleDateFormat sfd = new SimpleDateFormat(DATA_FORMAT5);
        String recordTimeValue = sfd.format(recordTimeDate);
        String nowTimeValue = sfd.format(nowTimeDate);

        String recordStartTimeValue = recordTimeValue.substring(0, 11)
                + "00:00";
        String nowStartTimeValue = nowTimeValue.substring(0, 11) + "00:00";

        try {
            Date nowStartDate = sfd.parse(nowStartTimeValue);
            Date recordStartTimeDate = sfd.parse(recordStartTimeValue);
            Long nowStartTime = nowStartDate.getTime();
            Long recordStartTime = recordStartTimeDate.getTime();

            // Uses the same midnight-to-midnight day count as isDateAtTheRightTime: positive for
            // past days, 0 for today, negative for future ones.
            result = (nowStartTime - recordStartTime) / (1000 * 3600 * 24);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Description: 根据传递的时间毫秒数实现提供不同格式的时间
     *
     * @param recordSeconds
     * @param context
     * @return String
     */
    public static String getRecordTimeValue(String recordSeconds, Context context) {

        Calendar calendar = Calendar.getInstance();
        // Milliseconds, as in isTimeBeforeNow, which receives the same string below.
        Long time = Long.parseLong(recordSeconds);
        Date timeDate = new Date(time);
        calendar.setTime(timeDate);

        StringBuffer stringBuffer = new StringBuffer("");
        // The long day count goes through its decimal text to become an int, so that it can drive
        // the switch.
        int days = Integer.parseInt("" + isTimeBeforeNow(recordSeconds));
        int weekday = Integer.valueOf(calendar.get(Calendar.DAY_OF_WEEK));

        // 0 days gives the time only ("HH:mm"). 1 gives the localized yesterday string, a space
        // and the time. 2 to 7 give the weekday name and the time. Any other count, including
        // negative counts for future days, gives the short "yy/M/d" date.
        switch (days) {
            case 0:
                SimpleDateFormat sfd = new SimpleDateFormat(DATA_FORMAT6);
                stringBuffer.append(sfd.format(timeDate));
                break;
            case 1:
                SimpleDateFormat sfd1 = new SimpleDateFormat(DATA_FORMAT6);
                stringBuffer.append(context
                        .getString(R.string.add_mobile_contact_activity_yesterday) + " ");
                stringBuffer.append(sfd1.format(timeDate));
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                SimpleDateFormat sfd2 = new SimpleDateFormat(DATA_FORMAT6);
                stringBuffer.append(getWeekDayStr(weekday) + " ");
                stringBuffer.append(sfd2.format(timeDate));
                break;
            default:
                SimpleDateFormat sfd3 = new SimpleDateFormat(DATA_FORMAT7);
                stringBuffer.append(sfd3.format(timeDate));
                break;
        }

        return stringBuffer.toString();
    }

    public static String getPassageDateFormat(long time) {
        // time is in milliseconds. After month, day and weekday, a label is added only when the
        // two-digit hour is 09, 14, 23 or 00 (上午, 下午, 晚上, 全天); any other hour, e.g. 10, adds
        // nothing.
        Date currentDate = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        GregorianCalendar ca = new GregorianCalendar();
        ca.setTime(currentDate);
        StringBuffer stringBuffer = new StringBuffer("");
        SimpleDateFormat formatMonth = new SimpleDateFormat("M月dd日 ");
        SimpleDateFormat formatDay = new SimpleDateFormat("HH:mm");
        int weekday = Integer.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        stringBuffer.append(formatMonth.format(currentDate));


        stringBuffer.append(getWeekDayStr(weekday));

        String currentHourTime = formatDay.format(currentDate).substring(0, 2);
        if (currentHourTime.equals("09")) {
            stringBuffer.append("上午");
        } else if (currentHourTime.equals("14")) {
            stringBuffer.append("下午");
        } else if (currentHourTime.equals("23")) {
            stringBuffer.append("晚上");
        } else if (currentHourTime.equals("00")) {
            stringBuffer.append("全天");
        }
        return stringBuffer.toString();
    }


    /**
     * @param time 以秒为单位的时间戳
     * @return 例如：12月13日 周五上午9点
     */
    public static String getNewPassageDateFormat(long time) {
        // time is in seconds, unlike getPassageDateFormat. The AM/PM label is followed by the
        // 24-hour HOUR_OF_DAY, so 09:xx yields "上午9点" and 14:xx yields "下午14点".
        Date currentDate = new Date(time * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        GregorianCalendar ca = new GregorianCalendar();
        ca.setTime(currentDate);
        StringBuffer stringBuffer = new StringBuffer("");
        SimpleDateFormat formatMonth = new SimpleDateFormat("M月dd日 ");
        SimpleDateFormat formatDay = new SimpleDateFormat("HH:mm");
        int weekday = Integer.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        stringBuffer.append(formatMonth.format(currentDate));


        stringBuffer.append(getWeekDayStr(weekday));

        //apm
        int apm = calendar.get(calendar.AM_PM);

        if (apm == 0) {
            stringBuffer.append("上午");
        } else if (apm == 1) {
            stringBuffer.append("下午");
        }

        //hours
        int hours = calendar.get(calendar.HOUR_OF_DAY);
        stringBuffer.append(hours + "点");

        return stringBuffer.toString();
    }

    /**
     * 所有时间字符串转时间戳
     *
     * @param times 例如：2013-03-29 19:53:25
     * @return 以秒为单位
     */
    public static long stringTimeToTimesStamp(String times) {
        long time = 0;
        try {
            // Timestamp.valueOf needs "yyyy-[m]m-[d]d hh:mm:ss[.f...]" and throws
            // IllegalArgumentException otherwise; the catch prints it and leaves 0. A valid value
            // is read in the default time zone and returned in seconds.
            time = (int) (Timestamp.valueOf(times).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;

    }

    public static long stringTimeToTimeStamp(String date) {
        long res = 0;
        // Unlike the other parsers here, this one returns milliseconds, not seconds, and 0 on a
        // parse failure.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            Date needDate = sdf.parse(date);
            res = needDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    public static long getCurrentTimeMillis(){
        // Reads the system clock directly, giving the same milliseconds as getCurrentMillis.
        return System.currentTimeMillis();
    }
}
