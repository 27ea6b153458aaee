/*
 * Tests the server-driven list, detail and form pages and every action type that ActionUtil runs,
 * logged in. Before each test, a StubBackend of its own is started, so each test begins from the
 * seeded records, and the "rentagent.base_url" property points at it. After the test, the property
 * goes back to the shared backend and this one stops. The helpers share no state of their own:
 * open and run start actions, all, byText and tap find views by type or text, rows and row read a
 * list past its header, filter and pick drive a select's options screen, pull fakes a drag, and
 * save and tip read the dialog or toast that came up.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import static com.dalmevio.rentagent.StartApp.await;
import static com.dalmevio.rentagent.StartApp.click;
import static com.dalmevio.rentagent.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.StartApp;
import com.dalmevio.rentagent.kernel.api.EallIp;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.ui.home.ui.activity.image.ImageListActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.image.UploadImageByTypeActivity;
import com.dalmevio.rentagent.ui.util.map.AnytimeLocationActivity;
import com.dalmevio.rentagent.ui.util.map.MapNearbyActivity;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.mse.JsonPaser;
import com.dalmevio.rentagent.views.mse.ListViewCompat;
import com.dalmevio.rentagent.views.mse.NLPullRefreshView;
import com.dalmevio.rentagent.views.mse.controlview.SingleSelectView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import backend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The server-driven pages (list, detail, form) and their actions, logged in, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class PagesJobsTest {

    /** A backend of this test alone: each test starts from the seeded records. */
    private static StubBackend backend;

    @Before
    public void ownBackend() throws Exception {
        // The shared backend is fetched first; @After sets the property back to its URL.
        StartApp.backend();
        // Started with 0; the URL is always read back through backend.url() and never assumed.
        backend = StubBackend.start(0);
        System.setProperty("rentagent.base_url", backend.url());
    }

    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
        // The property is restored before this test's backend stops, so nothing set up later
        // points at the stopped one.
        System.setProperty("rentagent.base_url", StartApp.backend().url());
        backend.stop();
    }

    private static boolean started() {
        // peek leaves the intent queued, so StartApp.follow can still take the screen it starts.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Runs a page action from {@code from} through the app's ActionUtil; answers the screen it opened. */
    static Activity open(Activity from, String type, String uri) {
        ActionEntity action = new ActionEntity();
        action.setType(type);
        action.setUri(uri);
        // A BaseHandler on the starting screen, no maps and an empty title, as page actions are
        // run in these tests.
        new ActionUtil(from, action, new BaseHandler(from), null, null, "").ActionClick();
        return StartApp.follow(from);
    }

    /**
     * Depth-first, with the root added before its children, so get(i) counts views in layout
     * order. The same list is filled and returned.
     */
    static <T extends View> List<T> all(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** The rows the list's adapter holds (the header and footer left out). */
    static int rows(ListView list) {
        // Answers -1 while there is no adapter, so awaits on a positive count keep polling.
        // Otherwise it subtracts the header and footer: an adapter with 22 entries gives 20 rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 2;
    }

    static String row(ListView list, int i) {
        // Row i is adapter position i + 1, because position 0 is the header.
        return texts(list.getAdapter().getView(i + 1, null, list));
    }

    /** Picks option {@code item} of the filter bar's select {@code index} as the person does. */
    static void filter(Activity page, int index, int item) {
        pick(page, page.findViewById(R.id.ll_searchbar), index, item);
    }

    static void pick(Activity page, View root, int index, int item) {
        // index counts SingleSelectView instances in layout order under root.
        SingleSelectView select = all(root, SingleSelectView.class, new ArrayList<>()).get(index);
        click(select);
        // The intent is peeked before follow takes it, so it can be passed to receiveResult as the
        // request the options screen answers.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity options = StartApp.follow(page);
        shadowOf((ListView) options.findViewById(R.id.lv_select)).performItemClick(item);
        // Hands the options screen's result back to the page, as the system would after it
        // finishes.
        shadowOf(page).receiveResult(pick, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
    }

    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // With x at 10, the events go down at y 0, move to y 600 and lift at y 600, which is a
        // 600-pixel pull downward; all three share one time stamp.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            view.onTouchEvent(MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
        }
    }

    @Test
    public void theListShowsPagesFiltersSwipesRefreshesAndOpensTheDetail() throws Exception {
        Activity page = open(StartApp.logIn(backend, 0, "13800000001"), "list", "/house/page/list");
        ListView list = (ListView) page.findViewById(R.id.listView);
        // The first page holds 20 of the 23 seeded records; the footer's more view then loads the
        // other 3, and loadFull shows.
        await(() -> rows(list) == 20);
        assertTrue(texts(page.getWindow().getDecorView()).contains("房源列表"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("共23套房源"));
        assertTrue(row(list, 0), row(list, 0).contains("翠湖小区 2号楼 101室") && row(list, 0).contains("3100"));
        assertEquals(View.VISIBLE, ListViewCompat.more.getVisibility());
        click(ListViewCompat.more);
        await(() -> rows(list) == 23);
        assertEquals(View.VISIBLE, ListViewCompat.loadFull.getVisibility());
        // Three records are added directly on the backend. After re-filtering, the count reads 21
        // and the page is again 20 rows with more shown.
        for (int i = 0; i < 3; i++) {
            new URL(backend.url() + "/house/save?token=" + EallIp.token).openStream().close();
        }
        filter(page, 0, 0);
        await(() -> texts(page.getWindow().getDecorView()).contains("共21套房源"));
        assertEquals(20, rows(list));
        assertEquals(View.VISIBLE, ListViewCompat.more.getVisibility());

        filter(page, 0, 1);
        await(() -> rows(list) == 5);
        assertTrue(row(list, 0).contains("已租"));
        // The record is deleted on the backend only, so the list shows 4 rows only after the pull
        // refresh reloads it.
        new URL(backend.url() + "/house/delete?id=8&token=" + EallIp.token).openStream().close();
        pull((NLPullRefreshView) page.findViewById(R.id.refresh_mylist));
        await(() -> rows(list) == 4 && texts(page.getWindow().getDecorView()).contains("共4套房源"));
        // The negative button keeps all 4 rows. A second delete, confirmed with the positive
        // button, brings them to 3.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.delete));
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(4, rows(list));
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.delete));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除这套房源吗？", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> rows(list) == 3);
        // Position 1 is the first row after the header, here the record with id 12.
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("/house/page/detail?id=12", detail.getStringExtra("uri"));

        // Option 3 of the second select matches no record, so the no-data view with its message
        // shows.
        filter(page, 1, 3);
        await(() -> page.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertTrue(texts(page.findViewById(R.id.ll_nodata)).contains("没有符合条件的房源"));
    }

    /** The first view showing {@code text} under {@code root}. */
    public static TextView byText(View root, String text) {
        // Compares whole texts with contentEquals; Optional.get throws NoSuchElementException when
        // no view matches.
        return all(root, TextView.class, new ArrayList<>()).stream()
                .filter(v -> text.contentEquals(v.getText())).findFirst().get();
    }

    @Test
    public void theDetailShowsEveryItemItsBarsRunAndTheImagesOpenFullScreen() throws Exception {
        Activity page = open(StartApp.logIn(backend, 0, "13800000001"), "detail", "/house/page/detail?id=1");
        View root = page.getWindow().getDecorView();
        await(() -> texts(root).contains("翠湖小区 2号楼 101室"));
        for (String shown : new String[]{"房源详情", "租金：3100元/月", "状态：待租", "户型", "2室1厅", "房源描述",
                "南北通透，近地铁，家电齐全。", "房东电话", "13900000001", "全部图片", "联系同事", "更多信息", "周边配套", "编辑", "打电话"}) {
            assertTrue(shown, texts(root).contains(shown));
        }
        for (String part : new String[]{"编辑", "打电话"}) {
            // MATCH_PARENT and WRAP_CONTENT are negative constants, so a width above 0 means each
            // bar button's parent has an exact pixel width.
            assertTrue(part, ((View) byText(root, part).getParent()).getLayoutParams().width > 0);
        }
        // The first ViewPager is the image strip with 2 images; tapping its first page opens the
        // full-screen viewer on 客厅.
        ViewPager strip = all(root, ViewPager.class, new ArrayList<>()).get(0);
        assertEquals(2, strip.getAdapter().getCount());
        click(strip.getChildAt(0));
        ImagePagerActivity viewer = (ImagePagerActivity) StartApp.follow(page);
        assertTrue(texts(viewer.getWindow().getDecorView()), texts(viewer.getWindow().getDecorView()).contains("客厅"));

        click(byText(root, "打电话"));
        assertEquals("tel:13900000001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        click(byText(root, "编辑"));
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InputActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("/house/page/edit?id=1", edit.getStringExtra("uri"));
        // The form is built from the captured edit intent instead of being followed, so its uri
        // extra is the one checked above.
        Activity form = Robolectric.buildActivity(InputActivity.class, edit).setup().get();
        await(() -> texts(form.getWindow().getDecorView()).contains("编辑房源"));
        // EditText index 3 is the price and index 4 the payment note, in layout order.
        EditText price = all(form.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(3);
        assertEquals("3100", price.getText().toString());
        assertTrue(!new String(new URL(backend.url() + "/house/list?token=" + EallIp.token).openStream().readAllBytes(),
                StandardCharsets.UTF_8).contains("form_title"));
        price.setText("3300");
        EditText payNote = all(form.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(4);
        assertEquals("押金可分两次付", payNote.getText().toString());
        // Clearing the note is accepted: save finds no refusal dialog, and the reopened form shows
        // the note empty.
        payNote.setText("");
        assertEquals(null, save(form));
        await(form::isFinishing);
        Activity reopened = Robolectric.buildActivity(InputActivity.class, edit).setup().get();
        await(() -> texts(reopened.getWindow().getDecorView()).contains("编辑房源"));
        assertEquals("", all(reopened.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(4).getText().toString());
        Activity edited = open(page, "detail", "/house/page/detail?id=1");
        await(() -> texts(edited.getWindow().getDecorView()).contains("租金：3300元/月"));

        assertTrue(page.findViewById(R.id.fl_toolbar).isShown());
        // The menu button hides fl_toolbar; 删除房源 is then found inside ll_toolbar.
        click(page.findViewById(R.id.iv_menu));
        assertTrue(!page.findViewById(R.id.fl_toolbar).isShown());
        click(byText(page.findViewById(R.id.ll_toolbar), "删除房源"));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除这套房源吗？", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        await(page::isFinishing);
        Activity again = open(page, "detail", "/house/page/detail?id=1");
        // The missing record may be reported as a toast or as text on the page, so either one ends
        // the wait.
        await(() -> "房源不存在或已删除".equals(ShadowToast.getTextOfLatestToast())
                || texts(again.getWindow().getDecorView()).contains("房源不存在或已删除"));
    }

    /** The text of the app's latest toast (a plain one, or a tip with its own view). */
    static String tip() {
        // A plain text toast has no view of its own, so its text is read through ShadowToast
        // instead.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(R.id.toast_tips_message)).getText().toString();
    }

    /** Taps the form's save button; answers the message of the dialog it showed, or null. */
    static String save(Activity form) {
        // Clears earlier dialogs, so an old one is not taken for this save's answer.
        ShadowAlertDialog.reset();
        click(byText(form.getWindow().getDecorView(), "保存"));
        AlertDialog refused = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return refused == null ? null : shadowOf(refused).getMessage().toString();
    }

    @Test
    public void theFormChecksItsFieldsThenPostsANewRecordAndTheListRefreshes() throws Exception {
        Activity from = StartApp.logIn(backend, 0, "13800000001");
        ActionEntity action = new ActionEntity();
        action.setType("list");
        action.setUri("/house/page/list");
        new ActionUtil(from, action, new BaseHandler(from), null, null, "").ActionClick();
        // The list is built through a controller, so the test can later drive pause() and resume()
        // on it.
        ActivityController<MyListActivity> listScreen = Robolectric.buildActivity(MyListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        MyListActivity page = listScreen.get();
        ListView list = (ListView) page.findViewById(R.id.listView);
        await(() -> rows(list) == 20);
        click(byText(page.getWindow().getDecorView(), "新增"));
        Activity form = StartApp.follow(page);
        View root = form.getWindow().getDecorView();
        await(() -> texts(root).contains("保存"));
        for (String shown : new String[]{"新增房源", "[小区 楼号 室号]", "小区", "[如 2室1厅]", "㎡", "元/月",
                "付款方式", "付款说明", "[付款方式为其他时必填]", "房源描述", "张伟"}) {
            assertTrue(shown + " in " + texts(root), texts(root).contains(shown));
        }
        List<EditText> fields = all(root, EditText.class, new ArrayList<>());
        // The checks come in order: the title first, then a payment note once option 2 of the
        // second select is picked. Last, a description of at least 5 characters: "好房" (2
        // characters) is refused and "精装修，拎包入住" (8) passes.
        assertEquals("请填写房源标题", save(form));
        fields.get(0).setText("新房 8号楼 808室");
        pick(form, root, 0, 2);
        fields.get(3).setText("5200");
        pick(form, root, 1, 2);
        assertEquals("请填写付款说明", save(form));
        fields.get(4).setText("半年一付");
        fields.get(5).setText("好房");
        assertEquals("房源描述至少5个字", save(form));
        fields.get(5).setText("精装修，拎包入住");
        assertEquals(null, save(form));
        await(form::isFinishing);
        assertEquals("保存成功", tip());
        // After the pause and resume, the list must show the new record first, still as a 20-row
        // page.
        listScreen.pause().resume();
        await(() -> rows(list) == 20 && row(list, 0).contains("新房 8号楼 808室") && row(list, 0).contains("5200"));
    }

    /** Runs an action as the server sends it, from {@code page}. */
    static void run(Activity page, String json) throws Exception {
        // Parses the action from server JSON, as a page receives it, rather than filling an
        // ActionEntity by hand.
        new ActionUtil(page, JsonPaser.parseAction(new JSONObject(json)), new BaseHandler(page), null, null, "").ActionClick();
        // Runs the main looper's queued work, so what the action posted has happened before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachActionReachesItsScreenOrResult() throws Exception {
        Activity page = open(StartApp.logIn(backend, 0, "13800000001"), "detail", "/house/page/detail?id=1");
        View root = page.getWindow().getDecorView();
        await(() -> texts(root).contains("更多信息"));
        click(byText(root, "更多信息"));
        await(PagesJobsTest::started);
        Activity modal = StartApp.follow(page);
        assertTrue(texts(modal.getWindow().getDecorView()).contains("房东：13900000001"));
        click(byText(modal.getWindow().getDecorView(), "关闭"));
        // Closing the modal must remove its landlord line from the screen.
        assertTrue(!texts(modal.getWindow().getDecorView()).contains("房东：13900000001"));

        // Each row holds the action JSON and the expected screen class, or null to accept any
        // started intent. An optional third entry is a text that screen must show once it is
        // built.
        String[][] opens = {
                {"{\"type\":\"wap\",\"title\":\"看房须知\",\"uri\":\"http://127.0.0.1/notice\"}", WapActivity.class.getName(), "看房须知"},
                {"{\"type\":\"imageList\",\"uri\":\"/house/imageList\",\"uri_param\":{\"id\":\"1\"},\"title\":\"房源图片\"}",
                        ImageListActivity.class.getName(), "房源图片"},
                {"{\"type\":\"mapRound\",\"latitude\":\"39.99\",\"longitude\":\"116.47\"}", MapNearbyActivity.class.getName(), "周边配套"},
                {"{\"type\":\"mapMember\",\"uri_param\":{\"id\":\"102\"}}", AnytimeLocationActivity.class.getName(), ""},
                {"{\"type\":\"mapTeam\",\"uri_param\":{\"department_id\":\"11\"}}", AnytimeLocationActivity.class.getName(), ""},
                {"{\"type\":\"uploadImage\",\"uri\":\"/house/upload\",\"select_type\":{\"室内\":[\"客厅\",\"卧室\"]}}",
                        UploadImageByTypeActivity.class.getName(), "上传图片"},
                {"{\"type\":\"im\",\"im_user\":\"agent102\"}", "com.dalmevio.rentagent.ui.im.ui.activity.ChatActivity"},
                {"{\"type\":\"outer\",\"uri\":\"http://127.0.0.1/site\"}", null}};
        for (String[] action : opens) {
            run(page, action[0]);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // When the expected class is null, the test stops the check before getComponent, so an
            // intent without a component also passes.
            assertTrue(action[0], next != null && (action[1] == null || action[1].equals(next.getComponent().getClassName())));
            if (action.length > 2) {
                // Only rows with a text are built into screens. The image list also waits until
                // its grid holds the 2 seeded images.
                Activity screen = Robolectric.buildActivity(Class.forName(action[1]).asSubclass(Activity.class), next).setup().get();
                assertTrue(action[0], texts(screen.getWindow().getDecorView()).contains(action[2]));
                if (screen instanceof ImageListActivity) {
                    android.widget.GridView grid = (android.widget.GridView) screen.findViewById(R.id.gridview);
                    await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
                }
            }
        }
        // A back action with refresh must broadcast refreshAction.
        run(page, "{\"type\":\"back\",\"back_index\":0,\"refresh\":true,\"uri_param\":{\"id\":\"1\"}}");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "refreshAction".equals(i.getAction())));
        ShadowAlertDialog.reset();
        // A confirm action with stay must delete at once, showing the 已删除 tip and no dialog.
        run(page, "{\"type\":\"confirm\",\"uri\":\"/house/delete\",\"uri_param\":{\"id\":\"2\",\"stay\":\"1\"}}");
        await(() -> "已删除".equals(tip()));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        run(page, "{\"type\":\"update\",\"uri\":\"http://127.0.0.1/app.apk\"}");
        assertEquals("检测到新版本，是否升级？", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        run(page, "{\"type\":\"share\",\"title\":\"好房\",\"content\":\"两室\",\"url\":\"http://127.0.0.1/h\"}");
        android.widget.GridView sheet = (android.widget.GridView) page.findViewById(R.id.gv_share);
        // The share action must show the gv_share sheet with at least one entry.
        assertTrue(sheet.isShown() && sheet.getAdapter().getCount() > 0);
    }

    /** Taps {@code text} under {@code root} as the person does: on the view that takes its clicks. */
    static void tap(View root, String text) {
        View view = byText(root, text);
        // Climbs to the first ancestor with a click listener, since the matched label may not take
        // clicks itself.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    @Test
    public void theDetailsButtonsReachTheirScreensNearbyPlacesAndThePageItShares() throws Exception {
        Activity page = open(StartApp.logIn(backend, 0, "13800000001"), "detail", "/house/page/detail?id=1");
        View root = page.getWindow().getDecorView();
        await(() -> texts(root).contains("同事位置"));
        tap(root, "户型图");
        assertEquals(UploadImageByTypeActivity.class.getName(), StartApp.follow(page).getClass().getName());
        tap(root, "同事位置");
        assertEquals(AnytimeLocationActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        tap(root, "周边配套");
        BaiduMap map = ((MapView) StartApp.follow(page).findViewById(R.id.bmapView)).getMap();
        // The map screen's overlays appear asynchronously, so the test waits until at least one is
        // added.
        await(() -> !map.getOverlays().isEmpty());

        tap(page.findViewById(R.id.ll_toolbar), "浏览器打开");
        String opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        tap(page.findViewById(R.id.ll_toolbar), "分享");
        // Share item 4 starts an intent with an sms_body; the shared link is that text from its
        // first "http".
        shadowOf((android.widget.GridView) page.findViewById(R.id.gv_share)).performItemClick(4);
        String sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("sms_body");
        // Both the browser URL and the shared link must answer 200 with a page containing the
        // record's title.
        for (String shared : new String[]{opened, sms.substring(sms.indexOf("http"))}) {
            HttpURLConnection get = (HttpURLConnection) new URL(shared).openConnection();
            assertEquals(200, get.getResponseCode());
            assertTrue(new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("翠湖小区 2号楼 101室"));
        }
    }

    @Test
    public void selectedRowsAreSubmittedTogether() throws Exception {
        Activity page = open(StartApp.logIn(backend, 0, "13800000001"), "list", "/house/page/select");
        ListView list = (ListView) page.findViewById(R.id.listView);
        // The select list starts with 18 rows; clicking positions 1 and 2 picks the first two, and
        // submitting marks both.
        await(() -> rows(list) == 18);
        shadowOf(list).performItemClick(1);
        shadowOf(list).performItemClick(2);
        click(byText(page.findViewById(R.id.view_footer), "标为已租"));
        await(page::isFinishing);
        assertEquals("已将2套房源标为已租", tip());
        Activity again = open(page, "list", "/house/page/select");
        ListView left = (ListView) again.findViewById(R.id.listView);
        // The two marked records leave the list, so 16 rows remain; 全部出租 then marks all 16 at
        // once.
        await(() -> rows(left) == 16);
        assertTrue(row(left, 0).contains("远洋山水 4号楼 103室"));
        click(byText(again.getWindow().getDecorView(), "全部出租"));
        await(again::isFinishing);
        assertEquals("已将16套房源标为已租", tip());
    }
}
