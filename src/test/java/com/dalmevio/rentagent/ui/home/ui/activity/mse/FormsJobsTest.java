/*
 * Robolectric tests that open a server-driven form page, fill each kind of widget on it, submit it
 * and check the map the backend recorded in FormsApi.POSTED. Each test gets its form from form(),
 * which logs in, waits for the cached base data and returns a freshly built form activity. Most
 * widgets are filled through the picker activity they start: open(form, widget) clicks the widget
 * and follows the started activity, and back() hands the finished picker's result to the form.
 * submit() clicks the first ActionButton and returns the entry that this click added. endProcess
 * resets the shared process state after every test.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import static com.dalmevio.rentagent.StartApp.await;
import static com.dalmevio.rentagent.StartApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.StartApp;
import com.dalmevio.rentagent.ui.home.ui.activity.MainJobsTest;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.views.mse.KCalendar;
import com.dalmevio.rentagent.views.mse.controlview.ActionButton;
import com.dalmevio.rentagent.views.mse.controlview.BoundView;
import com.dalmevio.rentagent.views.mse.controlview.CalendarView;
import com.dalmevio.rentagent.views.mse.controlview.ChooseView;
import com.dalmevio.rentagent.views.mse.controlview.CommunitySelectView;
import com.dalmevio.rentagent.views.mse.controlview.DepartmentSelectView;
import com.dalmevio.rentagent.views.mse.controlview.EditView;
import com.dalmevio.rentagent.views.mse.controlview.HourMinuteView;
import com.dalmevio.rentagent.views.mse.controlview.KeywordSelectView;
import com.dalmevio.rentagent.views.mse.controlview.MapLocationView;
import com.dalmevio.rentagent.views.mse.controlview.MultiSelectView;
import com.dalmevio.rentagent.views.mse.controlview.PasswordView;
import com.dalmevio.rentagent.views.mse.controlview.RegionSelectView;
import com.dalmevio.rentagent.views.mse.controlview.RoomCodeView;
import com.dalmevio.rentagent.views.mse.controlview.SingleSelectView;
import com.dalmevio.rentagent.views.mse.controlview.UserSelectView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.FormsApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The widgets of a server-driven form (the stub backend's /forms/widgets page), each value posted. */
@RunWith(RobolectricTestRunner.class)
public class FormsJobsTest {

    @After
    public void endProcess() throws Exception {
        // Only the map test sets this property, so clearing it here keeps its latitude from
        // reaching later tests run in the same JVM.
        System.clearProperty("baidu.location.latitude");
        UrlManager.cleanUpToken();
        StartApp.endProcess();
    }

    /** Starts the app, logs in (password and SMS code, as the login screens send them) and opens the form. */
    private static InputActivity form() throws Exception {
        // Logs in with a phone number and a password before any form page is opened.
        MainJobsTest.start("13800000001", "123456");
        // The first instance is opened only so that the page's version info makes the app fetch
        // and cache community, department and config data.
        InputActivity first = open();
        // the page's version makes the app fetch and cache the base data that the pickers read
        SharedPreferences version = first.getSharedPreferences("version", Context.MODE_PRIVATE);
        await(() -> !version.getString("community", "").isEmpty() && !version.getString("department", "").isEmpty()
                && !version.getString("config", "").isEmpty());
        // The first instance is finished, and the form handed back is a new instance built after
        // all three version keys hold non-empty values.
        first.finish();
        return open();
    }

    private static InputActivity open() throws Exception {
        // The "uri" extra names the page whose widget description the activity loads.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InputActivity.class).putExtra("uri", "/forms/widgets");
        // setup() drives the activity through create, start and resume, so the page request is
        // issued before the wait below.
        InputActivity form = Robolectric.buildActivity(InputActivity.class, open).setup().get();
        // Widgets are built from the page's response, so this waits until at least one
        // ActionButton exists; the tests use that as the sign that the form is ready.
        await(() -> widgets(form, ActionButton.class).size() > 0);
        return form;
    }

    /**
     * Returns widgets of the given type in layout order, so indexes such as get(0) and get(3)
     * follow their order on the form. A missing container gives an empty list.
     */
    private static <T extends View> List<T> widgets(Activity screen, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(screen.findViewById(R.id.ll_container), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // A view that matches is added without searching its children, so a widget of the same
        // type nested inside a matching widget is not returned.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Taps the widget and shows the picker it opens. */
    private static Activity open(Activity form, View widget) {
        click(widget);
        // StartApp.follow returns the activity that the click started, which is the picker the
        // caller works with.
        return StartApp.follow(form);
    }

    /** The picker has finished: the form receives its result. */
    private static void back(Activity form, Activity picker) {
        // Every picker is expected to finish itself, either on confirm or directly on a tap.
        assertTrue(picker.isFinishing());
        // Without replaying the picker's result code and intent, the form would never receive
        // onActivityResult and its widget would stay empty.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void tapRow(Activity picker, int list, int row) {
        AbsListView view = (AbsListView) picker.findViewById(list);
        // Uses the adapter's own row view and passes the row as both position and id, then idles
        // the main looper so that work posted by the click runs before the caller asserts.
        view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits the form; returns what the backend recorded. */
    private static Map<String, String> submit(Activity form) throws Exception {
        // The list size is recorded before the click, so get(before) is the entry made by this
        // submit and not one left by an earlier one.
        int before = FormsApi.POSTED.size();
        click(widgets(form, ActionButton.class).get(0));
        await(() -> FormsApi.POSTED.size() > before);
        return FormsApi.POSTED.get(before);
    }

    private static void fill(Activity form) {
        // Name and remark are the fields that must be filled before a submit succeeds. The
        // remark's four characters just meet the four-character minimum shown in the first test.
        widgets(form, EditView.class).get(0).setText("张三");
        widgets(form, EditView.class).get(3).setText("朝南两居");
    }

    @Test
    public void typedFieldsWithTheirRulesArePosted() throws Exception {
        InputActivity form = form();
        List<EditView> edits = widgets(form, EditView.class);
        // Seven characters are typed and only the first six are kept, so the name field caps its
        // length at six.
        edits.get(0).setText("欧阳娜娜娜娜娜");
        assertEquals("欧阳娜娜娜娜", edits.get(0).getText().toString());
        // From "8a9" the letter is dropped, leaving "89". Committing ".5" through the input
        // connection, as a keyboard does, then gives the posted "89.5".
        edits.get(1).setText("8a9");
        edits.get(1).onCreateInputConnection(new EditorInfo()).commitText(".5", 1);
        edits.get(2).setText("12");
        widgets(form, PasswordView.class).get(0).setText("secret");
        // A one-character remark fails the four-character minimum, so the submit shows an alert
        // dialog with that message.
        edits.get(3).setText("短");
        click(widgets(form, ActionButton.class).get(0));
        StartApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("备注至少4个字", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        edits.get(3).setText("朝南两居带阳台");
        Map<String, String> posted = submit(form);
        assertEquals("欧阳娜娜娜娜", posted.get("name"));
        assertEquals("89.5", posted.get("area"));
        assertEquals("12", posted.get("floor"));
        assertEquals("secret", posted.get("password"));
        assertEquals("朝南两居带阳台", posted.get("remark"));
        // The source value is posted even though no widget was touched, so it comes from the page
        // itself.
        assertEquals("门店录入", posted.get("source"));
    }

    @Test
    public void singleAndMultiSelectFromHashListsAndConfigLists() throws Exception {
        InputActivity form = form();
        fill(form);
        List<SingleSelectView> singles = widgets(form, SingleSelectView.class);
        Activity picker = open(form, singles.get(0));
        // Row 1 of the first single-select list sets the widget's text. Row 2 of the second one
        // posts the house type.
        tapRow(picker, R.id.lv_select, 1);
        back(form, picker);
        assertEquals("南", singles.get(0).getText().toString());
        picker = open(form, singles.get(1));
        tapRow(picker, R.id.lv_select, 2);
        back(form, picker);
        List<MultiSelectView> multis = widgets(form, MultiSelectView.class);
        // Both multi-select widgets get rows 0 and 2 ticked and are then confirmed. The posted
        // value joins the picked labels, each followed by ';', so two picks give two semicolons.
        for (int w = 0; w < 2; w++) {
            Activity multi = open(form, multis.get(w));
            ListView rows = (ListView) multi.findViewById(R.id.lv_select);
            // Multi-select rows take taps on their ll_itemview, so the click goes to that view
            // rather than through the list's item click.
            click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_itemview));
            click(rows.getAdapter().getView(2, null, rows).findViewById(R.id.ll_itemview));
            click(multi.findViewById(R.id.tv_right));
            back(form, multi);
        }
        Map<String, String> posted = submit(form);
        assertEquals("南", posted.get("orientation"));
        assertEquals("三室两厅", posted.get("house_type"));
        assertEquals("床;空调;", posted.get("facility"));
        assertEquals("近地铁;随时看房;", posted.get("tags"));
    }

    /** Taps a row view of a list whose rows take the taps themselves (ll_itemview). */
    private static void tapItem(Activity picker, int list, int row) {
        // Unlike tapRow, this clicks the row's ll_itemview directly and does not idle the looper
        // afterwards.
        ListView view = (ListView) picker.findViewById(list);
        click(view.getAdapter().getView(row, null, view).findViewById(R.id.ll_itemview));
    }

    @Test
    public void calendarMovesByMonthAndYearAndHourMinuteIsPicked() throws Exception {
        InputActivity form = form();
        fill(form);
        Activity calendar = open(form, widgets(form, CalendarView.class).get(0));
        KCalendar days = (KCalendar) calendar.findViewById(R.id.popupwindow_calendar);
        List<TextView> cells = new ArrayList<TextView>();
        // Gathers every day cell in the calendar so that today's cell and the day-15 cells can be
        // found by their text.
        collect(days, TextView.class, cells);
        List<Integer> today = new ArrayList<Integer>();
        for (TextView cell : cells) {
            // Light-gray cells are skipped, so exactly one cell with today's number should remain,
            // and its text is drawn in white.
            if (cell.getText().toString().equals(days.getCalendarDay() + "") && cell.getCurrentTextColor() != Color.LTGRAY) {
                today.add(cell.getCurrentTextColor());
            }
        }
        assertEquals(Collections.singletonList(Color.WHITE), today); // today's number on its green mark
        // One year back and then one month forward. The header must then read the calendar's own
        // year and month with the 年 and 月 characters.
        click(calendar.findViewById(R.id.popupwindow_calendar_last_year));
        click(calendar.findViewById(R.id.popupwindow_calendar_next_month));
        String month = days.getCalendarYear() + "年" + days.getCalendarMonth() + "月";
        assertEquals(month, ((TextView) calendar.findViewById(R.id.popupwindow_calendar_month)).getText().toString());
        for (TextView cell : cells) {
            // Every cell labelled 15 is clicked. The posted date is day 15 of the displayed month,
            // with the month zero-padded to two digits.
            if (cell.getText().toString().equals("15")) {
                click(cell);
            }
        }
        click(calendar.findViewById(R.id.tv_right));
        back(form, calendar);
        Activity time = open(form, widgets(form, HourMinuteView.class).get(0));
        // Hour row 2 and minute row 5 are expected to post the time "08:30".
        tapRow(time, R.id.lv_hour, 2);
        tapRow(time, R.id.lv_minute, 5);
        back(form, time);
        Map<String, String> posted = submit(form);
        assertEquals(String.format("%d-%02d-15", days.getCalendarYear(), days.getCalendarMonth()), posted.get("date"));
        assertEquals("08:30", posted.get("time"));
    }

    @Test
    public void keywordDepartmentAndUserArePickedFromTheBackendsData() throws Exception {
        InputActivity form = form();
        fill(form);
        Activity fuzzy = open(form, widgets(form, KeywordSelectView.class).get(0));
        ((EditText) fuzzy.findViewById(R.id.et_search)).setText("望京");
        tapRow(fuzzy, R.id.lv_query, 0);
        back(form, fuzzy);
        SharedPreferences cache = form.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Removing the cached department-and-user data makes the picker fetch it, and the test
        // waits until the cache key reappears.
        cache.edit().remove("departmentuser").commit(); // nothing cached yet: each picker fetches the data
        Activity departments = open(form, widgets(form, DepartmentSelectView.class).get(0));
        await(() -> cache.contains("departmentuser"));
        View container = departments.findViewById(R.id.ll_container);
        // The first department row adds a second column. The first row of that column adds a third
        // column, so the columns are collected again before the check.
        tapItem(departments, R.id.lv_base, 0);
        List<ListView> columns = new ArrayList<ListView>();
        collect(container, ListView.class, columns);
        click(columns.get(1).getAdapter().getView(0, null, columns.get(1)).findViewById(R.id.ll_itemview));
        columns.clear();
        collect(container, ListView.class, columns);
        // The text of every column is read in one pass: the two departments, two stores and two
        // groups, one per line.
        assertEquals("朝阳一部\n海淀二部\n望京店\n国贸店\n望京一组\n望京二组\n", StartApp.texts(container));
        for (ListView column : columns) {
            // Each column must fill the full height of the container.
            assertEquals(container.getHeight(), column.getHeight());
        }
        // The confirm shows the chosen store on the widget, but a second pick through search then
        // replaces it. That is why the posted department is the first search result with id 11.
        click(departments.findViewById(R.id.tv_right));
        back(form, departments);
        assertEquals("望京店", widgets(form, DepartmentSelectView.class).get(0).getText().toString());
        departments = open(form, widgets(form, DepartmentSelectView.class).get(0));
        ((EditText) departments.findViewById(R.id.et_search)).setText("朝阳");
        tapRow(departments, R.id.lv_searchresult, 0);
        back(form, departments);
        // The cache is cleared again so that the user picker also has to fetch the data before the
        // fuzzy user search.
        cache.edit().remove("departmentuser").commit();
        Activity users = open(form, widgets(form, UserSelectView.class).get(0));
        await(() -> cache.contains("departmentuser"));
        ((EditText) users.findViewById(R.id.et_userfuzzyquery)).setText("李");
        tapRow(users, R.id.lv_userfuzzyquery, 0);
        back(form, users);
        Map<String, String> posted = submit(form);
        assertEquals("{\"keyword\":\"小区\",\"field\":\"望京\"}", posted.get("keyword"));
        assertEquals("{\"department_id\":\"11\",\"department\":\"朝阳一部\"}", posted.get("department"));
        assertEquals("{\"department_id\":\"12\",\"user_id\":\"102\",\"username\":\"李娜\"}", posted.get("agent"));
    }

    @Test
    public void pickersLeftWithNothingPickedPostNoValue() throws Exception {
        InputActivity form = form();
        fill(form);
        Activity multi = open(form, widgets(form, MultiSelectView.class).get(0));
        // A row is ticked and then cleared before the confirm. The posted map then has no facility
        // key at all, rather than an empty value.
        tapItem(multi, R.id.lv_select, 0);
        click(multi.findViewById(R.id.bt_clear));
        click(multi.findViewById(R.id.tv_right));
        back(form, multi);
        Activity fuzzy = open(form, widgets(form, KeywordSelectView.class).get(0));
        // Confirming a keyword picker with no search leaves the widget's hint text and posts no
        // keyword.
        click(fuzzy.findViewById(R.id.tv_right));
        back(form, fuzzy);
        assertEquals("请输入关键字", widgets(form, KeywordSelectView.class).get(0).getText().toString());
        Activity departments = open(form, widgets(form, DepartmentSelectView.class).get(0));
        click(departments.findViewById(R.id.tv_right));
        back(form, departments);
        Map<String, String> posted = submit(form);
        assertEquals(null, posted.get("facility"));
        assertEquals(null, posted.get("keyword"));
        assertEquals(null, posted.get("department"));
    }

    @Test
    public void regionCommunityAndRoomCodeArePickedFromTheBackendsData() throws Exception {
        InputActivity form = form();
        fill(form);
        // An unusable district cache value is written, yet the region picker still fills its list.
        // The wait below shows the data is fetched again.
        form.getSharedPreferences("district", Context.MODE_PRIVATE).edit().putString("district", "stale").commit();
        Activity regions = open(form, widgets(form, RegionSelectView.class).get(0));
        ListView districts = (ListView) regions.findViewById(R.id.lv_one);
        await(() -> districts.getAdapter() != null && districts.getAdapter().getCount() > 0); // fetched again
        // The region picker has no confirm click: tapping a district and then a region finishes
        // it, and back() checks that.
        tapItem(regions, R.id.lv_one, 0);
        tapItem(regions, R.id.lv_two, 1);
        back(form, regions);
        SharedPreferences cache = form.getSharedPreferences("district", Context.MODE_PRIVATE);
        cache.edit().remove("district").commit();
        Activity communities = open(form, widgets(form, CommunitySelectView.class).get(0));
        await(() -> cache.contains("district"));
        tapItem(communities, R.id.lv_one, 0);
        tapItem(communities, R.id.lv_two, 0);
        tapItem(communities, R.id.lv_three, 1);
        click(communities.findViewById(R.id.tv_right));
        back(form, communities);
        // After a confirm, the three levels chosen in the community picker are joined with '-' on
        // the widget.
        assertEquals("朝阳区-望京-南湖西里", widgets(form, CommunitySelectView.class).get(0).getText().toString());
        communities = open(form, widgets(form, CommunitySelectView.class).get(0));
        // Clearing finishes the community picker without a confirm and puts the widget back to its
        // hint text.
        click(communities.findViewById(R.id.bt_clear));
        back(form, communities);
        assertEquals("请选择小区", widgets(form, CommunitySelectView.class).get(0).getText().toString());
        communities = open(form, widgets(form, CommunitySelectView.class).get(0));
        ((EditText) communities.findViewById(R.id.et_search)).setText("zcl");
        tapRow(communities, R.id.lv_searchresult, 0);
        back(form, communities);
        Activity rooms = open(form, widgets(form, RoomCodeView.class).get(0));
        // The building list fills only once its data has loaded. Building, unit and room rows are
        // then tapped in that order before the confirm.
        await(() -> ((ListView) rooms.findViewById(R.id.lv_zuodong)).getAdapter() != null);
        tapRow(rooms, R.id.lv_zuodong, 0);
        tapRow(rooms, R.id.lv_danyuan, 0);
        tapRow(rooms, R.id.lv_menpaihao, 1);
        click(rooms.findViewById(R.id.tv_right));
        back(form, rooms);
        Map<String, String> posted = submit(form);
        assertEquals("{\"district\":\"朝阳区\",\"district_id\":\"1\",\"region\":\"国贸\",\"region_id\":\"12\"}", posted.get("region"));
        assertEquals("{\"district\":\"海淀区\",\"district_id\":\"2\",\"region\":\"中关村\",\"region_id\":\"21\","
                + "\"community\":\"知春里\",\"community_id\":\"211\"}", posted.get("community"));
        assertEquals("{\"block\":\"1号楼\",\"unit\":\"1单元\",\"room_code\":\"102\"}", posted.get("room"));
    }

    @Test
    public void boundMapLocationChooseAndRadioArePosted() throws Exception {
        // the location stand-in's fix: latitude 39.915, longitude 116.404
        InputActivity form = form();
        fill(form);
        Activity bound = open(form, widgets(form, BoundView.class).get(0));
        // Confirming with an empty minimum keeps the picker open and shows a toast with the
        // min-not-empty tip in the custom toast layout.
        click(bound.findViewById(R.id.tv_right));
        assertTrue(!bound.isFinishing());
        assertEquals(bound.getString(R.string.tip_min_not_empty),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tips_message)).getText().toString());
        ((EditText) bound.findViewById(R.id.et_min)).setText("1500");
        ((EditText) bound.findViewById(R.id.et_max)).setText("2500");
        click(bound.findViewById(R.id.tv_right));
        back(form, bound);
        // Reopening and tapping preset row 1 finishes the picker. The posted rent of 1000 to 3000
        // shows that this preset replaced the typed 1500 to 2500.
        bound = open(form, widgets(form, BoundView.class).get(0));
        tapRow(bound, R.id.gv_bounds, 1);
        back(form, bound);
        // The latitude changes after the form has opened. The map picker shows the new fix, while
        // the posted "here" value keeps the 39.915 from before.
        System.setProperty("baidu.location.latitude", "31.23"); // the device has moved since the form opened
        Activity map = open(form, widgets(form, MapLocationView.class).get(0));
        TextView point = (TextView) map.findViewById(R.id.tv_location);
        assertEquals("116.404,31.23", point.getText().toString());
        // A press at (300,300) and a release at (100,100) drag the map, which changes both
        // coordinates shown as longitude,latitude.
        for (int at : new int[]{300, 100}) { // a drag on the map
            map.findViewById(R.id.bmapView).dispatchTouchEvent(MotionEvent.obtain(0, 0, at == 300 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, at, at, 0));
        }
        String[] picked = point.getText().toString().split(",");
        assertTrue(!"116.404".equals(picked[0]) && !"31.23".equals(picked[1]));
        click(map.findViewById(R.id.tv_right));
        back(form, map);
        // The widget shows latitude then longitude, the reverse of the order in the map's text.
        assertEquals(picked[1] + ":" + picked[0], widgets(form, MapLocationView.class).get(0).getText().toString());
        Activity houses = open(form, widgets(form, ChooseView.class).get(0));
        ListView list = (ListView) houses.findViewById(R.id.listView);
        // Waits for more than two rows. Tapping row 1 then finishes the chooser without a confirm
        // and shows the house title on the widget.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(houses.isFinishing());
        assertEquals("翠湖小区 2号楼 101室", widgets(form, ChooseView.class).get(0).getText().toString());
        // The second radio button is selected, and its label is what gets posted for the agree
        // field.
        click(widgets(form, RadioButton.class).get(1));
        Map<String, String> posted = submit(form);
        assertEquals("{\"max\":\"3000\",\"min\":\"1000\"}", posted.get("rent"));
        assertEquals("{\"longitude\":\"" + picked[0] + "\",\"latitude\":\"" + picked[1] + "\"}", posted.get("location"));
        assertEquals("{\"longitude\":\"116.404\",\"latitude\":\"39.915\"}", posted.get("here"));
        assertEquals("{\"id\":\"1\",\"title\":\"翠湖小区 2号楼 101室\"}", posted.get("house"));
        assertEquals("不同意", posted.get("agree"));
    }
}
