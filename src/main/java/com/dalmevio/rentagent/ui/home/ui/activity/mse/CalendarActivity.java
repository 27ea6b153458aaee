/*
 * Shows a month calendar for picking a single day and returns that day to the caller. initView
 * must run before initCalendar, because it reads the starting year and month and the id and
 * position extras that initCalendar and the confirm handler use. initCalendar opens on the
 * requested month, or on the calendar's own current one, highlights a starting day, and updates
 * the shared date field as the user taps days in the shown month. Confirming returns that date
 * with the passed-back extras under Global.CALENDAR_RESULT, while the back button finishes without
 * setting a result.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.views.mse.KCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CalendarActivity extends BaseMseActivity {
    LinearLayout ll_calendar;
    private String lyear;
    private String lmounth;
    private String saveId;
    private String Idposition;
    private String Jposition;
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_calendar);
        initView();
        initCalendar();
        // No setResult is called here, so the caller receives Activity.RESULT_CANCELED and no
        // date.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // date holds the day set by initCalendar or by the latest tap inside the shown
                // month.
                intent.putExtra(Global.KEY_CALENDAR,date);
                intent.putExtra("saveId",saveId);
                intent.putExtra("position",Idposition);
                intent.putExtra("Jposition",Jposition);
                intent.putExtra("name",name);
                setResult(Global.CALENDAR_RESULT,intent);
                finish();
            }
        });
    }

    private void initView() {
        ll_calendar = (LinearLayout) findViewById(R.id.ll_calendar);
        initDefaultTitleBar(getResources().getString(R.string.calendar));
        tv_right.setText(getResources().getString(R.string.confirm));
        Intent intent=getIntent();
        // Both year and month extras must be present, because initCalendar calls equals on them;
        // an empty string for either makes it use the calendar's current month instead.
        lyear=intent.getStringExtra(Global.KEY_CALENDAR_YEAR);
        lmounth=intent.getStringExtra(Global.KEY_CALENDAR_MOUNTH);
        // Read from "calendarId" but returned as "saveId".
        saveId=intent.getStringExtra("calendarId");
        Idposition=getIntent().getStringExtra("position");
        Jposition=getIntent().getStringExtra("Jposition");
        name=getIntent().getStringExtra("name");
    }

    /**
     * Shared by initCalendar, the day-click listener and the confirm handler; it holds the
     * selected day as text with hyphens between year, month and day.
     */
    String date=null;

    private void initCalendar() {
        final TextView popupwindow_calendar_month;
        final KCalendar calendar;
        popupwindow_calendar_month=(TextView)findViewById(R.id.popupwindow_calendar_month);
        calendar=(KCalendar)findViewById(R.id.popupwindow_calendar);
        date=null;
        // With both values given, the start day is that year and month joined with
        // calendar.getCalendarDay(); otherwise the calendar's getThisday value is formatted as
        // yyyy-MM-dd.
        if (!lyear.equals("") && !lmounth.equals("")){
            popupwindow_calendar_month.setText(lyear+"年"+lmounth+"月");
            calendar.showCalendar(Integer.parseInt(lyear), Integer.parseInt(lmounth));
            date=lyear+"-"+lmounth+"-"+calendar.getCalendarDay();
        }else{
            popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            date=sdf.format(calendar.getThisday());
        }
        if (date !=null){
            // The year is the text before the first hyphen and the month the text between the
            // first and last hyphens; parseInt drops a leading zero, so "07" gives month 7.
            int years=Integer.parseInt(date.substring(0,date.indexOf("-")));
            int month=Integer.parseInt(date.substring(date.indexOf("-")+1,date.lastIndexOf("-")));
            popupwindow_calendar_month.setText(years+"年"+month+"月");
            calendar.showCalendar(years, month);
            // Shows the month of the start day and marks that day as focused, so the opening
            // selection is visible.
            calendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused);
        }
        List<String> list = new ArrayList<String>();
        calendar.addMarks(list,0);
        //监听所选中的日期
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            public void onCalendarClick(int row, int col, String dateFormat) {
                // Uses the same hyphen parsing to get the month of the tapped cell, which may
                // belong to a neighbouring month.
                int month=Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-")+1,dateFormat.lastIndexOf("-")));
                //获得点击的日期，如果不是当前月中的则滑到下一个月/上一个月
                if (calendar.getCalendarMonth() - month == 1//跨越起始月份
                        || calendar.getCalendarMonth() - month == -11) {
                    // A tapped day from the previous month only moves the view back and selects
                    // nothing; the -11 case covers the turn of the year, e.g. showing month 1 and
                    // tapping a day of month 12 gives 1 - 12 = -11.
                    calendar.lastMonth();
                } else if (month - calendar.getCalendarMonth() == 1 //跨越起始月份
                        || month - calendar.getCalendarMonth() == -11) {
                    // The same holds for the following month: showing month 12 and tapping a day
                    // of month 1 gives 1 - 12 = -11, so the view moves forward.
                    calendar.nextMonth();
                } else {
                    // Only a day in the shown month becomes the selection; earlier highlights are
                    // cleared so just one day stays marked, and date is updated for confirm.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    date=dateFormat;
                }
            }
        });
        //监听当前月份
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            public void onCalendarDateChanged(int year, int month) {
                // Keeps the header text in step with the year and month the calendar reports after
                // each change.
                popupwindow_calendar_month.setText(year + "年" + month + "月");
            }
        });
        //上月监听按钮
        RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) findViewById(R.id.popupwindow_calendar_last_month);
        popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The month and year buttons only change what is shown; they never touch date, so
                // the selected day stays as it was.
                calendar.lastMonth();

            }
        });
        //下月监听按钮
        RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) findViewById(R.id.popupwindow_calendar_next_month);
        popupwindow_calendar_next_month.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.nextMonth();

            }
        });

        //上年监听按钮
        RelativeLayout popupwindow_calendar_last_year = (RelativeLayout) findViewById(R.id.popupwindow_calendar_last_year);
        popupwindow_calendar_last_year.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                calendar.lastYear();
            }
        });
        //下年监听按钮
        RelativeLayout popupwindow_calendar_next_year = (RelativeLayout) findViewById(R.id.popupwindow_calendar_next_year);
        popupwindow_calendar_next_year.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.nextYear();
            }

        });
    }


}
