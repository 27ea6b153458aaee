/*
 * Draws a month grid. init builds a week header and a 6x7 grid of TextView cells once, with a
 * parallel cellDates array holding each cell's date, then shows the current month. showCalendar
 * repaints all 42 cells starting from the Sunday on or before the 1st, colours them from
 * dayBgColorMap and marks, and then notifies the date-changed listener. The background setters,
 * marks and navigation methods all finish by calling showCalendar with the stored year and month,
 * so changes show at once. Dates are matched as yyyy-MM-dd strings, with normalize bringing input
 * into that form.
 */
package com.dalmevio.rentagent.views.mse;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 月历：一行星期名加6行7列的日期格，前后月的日期以灰色补齐；点击日期回调 yyyy-MM-dd。
 */
public class KCalendar extends LinearLayout {

    private static final int ROWS = 6;
    private static final int COLS = 7;
    /**
     * The order starts on Sunday, matching the column index that showCalendar computes from
     * DAY_OF_WEEK.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * One pattern keys cellDates, dayBgColorMap and marks, so all date comparisons are plain
     * string equality in this form.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private TextView[][] cells = new TextView[ROWS][COLS];
    /**
     * Parallel to cells and refilled by showCalendar. Clicks report the date of the cell as
     * currently shown, including greyed days of the neighbouring months.
     */
    private String[][] cellDates = new String[ROWS][COLS];
    /**
     * Captured once when the view is created. It serves as "today" for highlighting and for
     * getCalendarDay.
     */
    private Date thisday = new Date();
    private int calendarYear;
    private int calendarMonth;
    /**
     * Maps a date to a background resource. It takes precedence over marks when a date is in both.
     */
    private Map<String, Integer> dayBgColorMap = new HashMap<String, Integer>();
    private Set<String> marks = new HashSet<String>();
    /**
     * One resource serves all marks. While it is 0, marked dates are drawn without a background.
     */
    private int markResId = 0;
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    public KCalendar(Context context) {
        super(context);
        init(context);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout week = new LinearLayout(context);
        for (int c = 0; c < COLS; c++) {
            TextView tv = new TextView(context);
            tv.setText(WEEK[c]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.font_base_color));
            week.addView(tv, new LayoutParams(0, dip(30), 1));
        }
        addView(week);
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < COLS; c++) {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(16);
                // Final copies of the loop indices let each listener report its own cell.
                final int fr = r;
                final int fc = c;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCalendarClickListener != null) {
                            onCalendarClickListener.onCalendarClick(fr, fc, cellDates[fr][fc]);
                        }
                    }
                });
                cells[r][c] = tv;
                row.addView(tv, new LayoutParams(0, dip(44), 1));
            }
            addView(row);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(thisday);
        // Calendar.MONTH is zero-based, so adding 1 matches showCalendar's 1-based month.
        showCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
    }

    private int dip(int dp) {
        // Rounds to the nearest pixel: 30dp at density 1.5 gives 45 + 0.5, which truncates to 45.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 显示某年某月（月份从1开始）
     */
    public synchronized void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        Calendar cal = Calendar.getInstance();
        // Clearing drops the time fields, so the weekday and the dates depend only on year, month
        // and day.
        cal.clear();
        cal.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. If the 1st is a Wednesday, 4-1=3, so the
        // grid steps back 3 days and the 1st lands in column 3 of the first row.
        int firstWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
        cal.add(Calendar.DAY_OF_MONTH, -firstWeekDay);
        String today = format.format(thisday);
        // 42 cells always cover a month: an offset of at most 6 plus 31 days is 37.
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                String date = format.format(cal.getTime());
                cellDates[r][c] = date;
                TextView tv = cells[r][c];
                tv.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                // Grey marks other months, primary colour marks today, and base colour marks the
                // rest. A background set below may still override the text colour.
                if (cal.get(Calendar.MONTH) + 1 != month) {
                    tv.setTextColor(Color.LTGRAY);
                } else if (date.equals(today)) {
                    tv.setTextColor(getResources().getColor(R.color.primary_color));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.font_base_color));
                }
                // A custom background forces white text, even on greyed days of other months.
                if (dayBgColorMap.containsKey(date)) {
                    tv.setBackgroundResource(dayBgColorMap.get(date));
                    tv.setTextColor(Color.WHITE);
                } else if (marks.contains(date) && markResId != 0) {
                    tv.setBackgroundResource(markResId);
                } else {
                    tv.setBackgroundColor(Color.TRANSPARENT);
                }
                // Adding one day rolls over month and year, so the grid runs on into the next
                // month.
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Fires on every repaint, including those started by background and mark setters, not only
        // on navigation.
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    /**
     * 今天是几号
     */
    public int getCalendarDay() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(thisday);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public Date getThisday() {
        return thisday;
    }

    /**
     * 给某天（yyyy-MM-dd）设置背景资源
     */
    public void setCalendarDayBgColor(String date, int bgResId) {
        // The key is normalized so that input without zero padding still matches the cell strings.
        dayBgColorMap.put(normalize(date), bgResId);
        showCalendar(calendarYear, calendarMonth);
    }

    public void removeAllBgColor() {
        dayBgColorMap.clear();
        showCalendar(calendarYear, calendarMonth);
    }

    /**
     * 给多个日期加标记背景
     */
    public void addMarks(List<String> dates, int resId) {
        for (String date : dates) {
            // Marks build up across calls while markResId is replaced, so earlier dates also take
            // the newest resource.
            marks.add(normalize(date));
        }
        markResId = resId;
        showCalendar(calendarYear, calendarMonth);
    }

    /**
     * "2026-1-5" 与 "2026-01-05" 视为同一天
     */
    private String normalize(String date) {
        try {
            // Parsing and reformatting adds zero padding, and the default lenient parsing rolls
            // out-of-range fields over. Strings that cannot be parsed are kept as they are and
            // simply never match a cell.
            return format.format(format.parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    public void lastMonth() {
        // January wraps to December of the previous year, and December wraps to January of the
        // next in nextMonth.
        if (calendarMonth == 1) {
            showCalendar(calendarYear - 1, 12);
        } else {
            showCalendar(calendarYear, calendarMonth - 1);
        }
    }

    public void nextMonth() {
        if (calendarMonth == 12) {
            showCalendar(calendarYear + 1, 1);
        } else {
            showCalendar(calendarYear, calendarMonth + 1);
        }
    }

    public void lastYear() {
        // Year navigation keeps the current month.
        showCalendar(calendarYear - 1, calendarMonth);
    }

    public void nextYear() {
        showCalendar(calendarYear + 1, calendarMonth);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
        this.onCalendarDateChangedListener = onCalendarDateChangedListener;
    }
}
