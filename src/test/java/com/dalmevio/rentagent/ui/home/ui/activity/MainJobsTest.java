/*
 * Robolectric tests that drive the main screen after a stored login: switching tabs, keeping chat
 * conversations, showing per-company announcements, filling the home desktop, syncing contacts and
 * running the Me tab menu. Most tests build their session through start, which sends the login and
 * SMS-verify calls to the backend and writes the answers into the account and local-login
 * preferences before launching the app. Activities the screen starts are read back one at a time
 * through nextStarted, so each assertion must follow the order in which they were started. tap
 * sends real touch events so the TabHost's own click handling runs.
 */
package com.dalmevio.rentagent.ui.home.ui.activity;

import static com.dalmevio.rentagent.StartApp.await;
import static com.dalmevio.rentagent.StartApp.click;
import static com.dalmevio.rentagent.ui.discover.DiscoverJobsTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.alibaba.fastjson.JSONObject;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.StartApp;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.kernel.parameter.APPParams;
import com.dalmevio.rentagent.qrcode.PunchJobsTest;
import com.dalmevio.rentagent.qrcode.activity.PunchQrCodeActivity;
import com.dalmevio.rentagent.ui.discover.ui.fragment.MainDiscoverFragment;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.MyListActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.WapActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.webview.WebViewActivity;
import com.dalmevio.rentagent.ui.home.ui.fragment.MainHomeFragment;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.ui.fragment.MainChatFragment;
import com.dalmevio.rentagent.ui.my.ui.fragment.MainMeFragment;
import com.dalmevio.rentagent.ui.util.map.AnytimeLocationActivity;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;
import com.dalmevio.rentagent.util.shareprefrence.LocalLoginBasicInfoSharePreference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.devland.esperandro.Esperandro;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen, its home desktop, contacts refresh and Me tab, from a start with a stored login. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * Runs after every test, so the app launched by one test is ended before the next test starts
     * its own.
     */
    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
    }

    /** Stores the agent's login as the login screen does (host, token, account, IM), then starts the app. */
    public static MainActivity start(String tel, String password) throws Exception {
        // The URL is read before logging in so that base_url and wap_url point at the same backend
        // that the login calls below reach.
        String url = StartApp.backend().url();
        // The login call comes first and smsVerify second, the same order the login screen uses.
        // Only the second response is kept, since it carries the token seed, user name and IM
        // credentials.
        call("/login/login", "tel", tel, "password", password, "c_u", "main-test");
        JSONObject data = call("/login/smsVerify", "tel", tel, "device_id", "main-test");
        AccountSharePreference prefs = Esperandro.getPreferences(AccountSharePreference.class, RuntimeEnvironment.getApplication());
        prefs.base_url(url);
        prefs.wap_url(url + "/wap/");
        // Later backend calls in these tests pass UrlManager.getTokenInfo(), which depends on this
        // seed, so it must be set before any of them.
        UrlManager.initTokenWithSeed(data.getString("token_seed"));
        prefs.user_name(data.getString("username"));
        prefs.im_account(data.getJSONObject("account_info").getJSONObject("im_info").getString("im_account"));
        prefs.im_password(data.getJSONObject("account_info").getJSONObject("im_info").getString("im_password"));
        LocalLoginBasicInfoSharePreference local = Esperandro.getPreferences(LocalLoginBasicInfoSharePreference.class,
                RuntimeEnvironment.getApplication());
        // needFrushContacts is set to true so that the contacts test can watch the app clear it
        // once the local table is filled.
        local.localCompanyId("1");
        local.localPhoneInfo(tel);
        local.needFrushContacts(true);
        // The cast holds because a stored login makes the launcher open MainActivity directly.
        return (MainActivity) StartApp.launch();
    }

    /**
     * Each call removes the intent it returns from the shadow's queue, so a second call gives the
     * next started activity, or null once none are left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A finger's tap at the middle of the view's place on the screen. */
    private static void tap(Activity screen, View view) {
        // getLocationInWindow gives the view's top-left corner in window coordinates, the same
        // space the decor view dispatches in. For example, a view at (100, 40) that is 200×60 is
        // tapped at (200, 70).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        // Idling the main looper runs the posted click handlers and fragment transactions before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aStoredLoginStartsOnTheMainScreenWhoseTabsSwitchAndColourTheStatusBar() throws Exception {
        MainActivity main = start("13800000001", "123456");
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        Class<?>[] fragments = {MainHomeFragment.class, MainDiscoverFragment.class, MainChatFragment.class, MainMeFragment.class};
        // The home tab shows at launch, so the loop starts on tab 1 and ends on tab 0 to make
        // every tap a real switch.
        for (int i : new int[]{1, 2, 3, 0}) {
            tap(main, tabs.getTabWidget().getChildTabViewAt(i));
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Every attached fragment is checked, so exactly the one matching the tapped index
                // may be visible.
                assertEquals(fragment.getClass() == fragments[i], fragment.isVisible());
            }
            // Only the home tab uses main_status_color; the other three tabs expect primary_color.
            assertEquals(main.getResources().getColor(i == 0 ? R.color.main_status_color : R.color.primary_color),
                    main.getWindow().getStatusBarColor());
        }
    }

    @Test
    public void theChatTabKeepsItsConversationsWhenTheAgentComesBack() throws Exception {
        MainActivity main = start("13800000001", "123456");
        TabWidget bar = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        View screen = main.findViewById(R.id.fl_container);
        tap(main, bar.getChildTabViewAt(2));
        // Waits until the support-team conversation has loaded before taking a snapshot of the
        // container's text.
        await(() -> StartApp.texts(screen).contains("悦居经纪人支持团队"));
        String conversations = StartApp.texts(screen);
        tap(main, bar.getChildTabViewAt(0));
        tap(main, bar.getChildTabViewAt(2));
        // Leaving for home and coming back must leave the conversation list exactly as it was
        // snapshotted.
        assertEquals(conversations, StartApp.texts(screen));
    }

    @Test
    public void anAgentOfAnotherCityGetsTheAnnouncementsOfItsOwnCompany() throws Exception {
        // A stale static company id is left in place so the test can check that logging in as the
        // other agent replaces it with that agent's company, 2.
        APPParams.COMPANY_ID = "1"; // as the 北京 agent left it before a forced logout
        Activity notices = PunchJobsTest.tapShortcut(StartApp.logIn(StartApp.backend(), 1, "13900000001"), R.string.announcement);
        String list = ((WebView) notices.findViewById(R.id.webview)).getUrl();
        assertTrue(list, list.startsWith(StartApp.backend().url() + "/wap/index/noticelist?company_id=2&"));
    }

    @Test
    public void theDesktopShowsTheBackendsCellsRunsTheAdAndItsCellsAndShortcutsOpenTheirPages() throws Exception {
        MainActivity main = start("13800000002", "654321");
        GridView grid = (GridView) main.findViewById(R.id.gv_desktop);
        // The adapter is set only after the backend's desktop cells arrive, so waiting on it also
        // lets the ad start its page.
        await(() -> grid.getAdapter() != null);
        // The first started activity is the ad's WapActivity, opened before any cell is clicked.
        Intent ad = nextStarted();
        assertEquals(WapActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra("uri").endsWith("/wap/index/notice?id=2"));
        // The first cell's number must equal the count of houses the backend lists with status 待租.
        int forRent = call("/house/list", "token", UrlManager.getTokenInfo(), "status", "待租").getJSONArray("data").size();
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(forRent + "\n房源列表\n", StartApp.texts(cell));
        // Passing cell 0 back as convertView checks that a recycled cell loses its count line and
        // shows only the new label.
        assertEquals("表单示例\n", StartApp.texts(grid.getAdapter().getView(3, cell, grid))); // a recycled cell
        // A fresh cell 0 is inflated here because the previous one was reused for position 3.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_content));
        Intent list = nextStarted();
        assertEquals(MyListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("/house/page/list", list.getStringExtra("uri"));
        String[] labels = {main.getString(R.string.qr_code), main.getString(R.string.announcement), main.getString(R.string.string_calculator)};
        // Each expected entry pairs a class name with its "type" extra. getIntExtra falls back to
        // 0 when the extra is missing, which covers the QR code page.
        String[] opened = {PunchQrCodeActivity.class.getName() + " 0", WebViewActivity.class.getName() + " 1", WebViewActivity.class.getName() + " 9"};
        for (int i = 0; i < 3; i++) {
            // Shortcuts are found by a tag equal to their label text.
            click(main.getWindow().getDecorView().findViewWithTag(labels[i]));
            Intent shortcut = nextStarted();
            assertEquals(opened[i], shortcut.getComponent().getClassName() + " " + shortcut.getIntExtra("type", 0));
        }
    }

    @Test
    public void aLoginThatAsksForContactsFillsTheLocalContactTable() throws Exception {
        start("13800000001", "123456");
        List<String> agents = new ArrayList<>();
        // Each backend contact becomes "name im_account" so it can be compared with the stored
        // rows in the same form.
        for (Object o : call("/data/getAddressList", "token", UrlManager.getTokenInfo()).getJSONArray("data")) {
            agents.add(((JSONObject) o).getString("user_name") + " " + ((JSONObject) o).getString("im_account"));
        }
        // Both lists are sorted, so the order in which rows are saved does not matter.
        agents.sort(null);
        List<String> stored = new ArrayList<>();
        // Waits on the row count, which means the content comparison below runs only after the
        // sync has written every contact.
        await(() -> UserEntity.count(UserEntity.class) == agents.size());
        for (UserEntity user : UserEntity.listAll(UserEntity.class)) {
            stored.add(user.getUser_name() + " " + user.getIm_account());
        }
        stored.sort(null);
        // Requiring more than one contact keeps the comparison from passing on a single trivial
        // row.
        assertTrue(agents.size() > 1);
        assertEquals(agents, stored);
        // Once the table is filled, the app must clear the flag that start set.
        assertFalse(Esperandro.getPreferences(LocalLoginBasicInfoSharePreference.class, RuntimeEnvironment.getApplication())
                .needFrushContacts());
    }

    @Test
    public void theMeTabShowsTheAgentsDataAndItsMenuRowsRunTheirActions() throws Exception {
        MainActivity main = start("13800000001", "123456");
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildTabViewAt(3));
        // The menu is built after the agent's data loads; four rows is the layout when no update
        // row is shown.
        await(() -> main.findViewById(R.id.ll_me_menu) != null && ((ViewGroup) main.findViewById(R.id.ll_me_menu)).getChildCount() == 4);
        View me = main.findViewById(R.id.ll_me_menu).getRootView();
        assertTrue(StartApp.texts(me).contains("公告\n我的\n张伟\n13800000001\n朝阳一部\n示例公司北京分公司\n"));
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.ll_me_menu);
        int forRent = call("/house/list", "token", UrlManager.getTokenInfo(), "status", "待租").getJSONArray("data").size();
        // The first row repeats the backend's count of houses that are for rent.
        assertEquals("我的房源\n" + forRent + "套待租\n>\n", StartApp.texts(menu.getChildAt(0)));
        click(menu.getChildAt(2));
        assertEquals("tel:4008000000", nextStarted().getDataString());
        click(menu.getChildAt(3));
        assertEquals(AnytimeLocationActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(StartApp.texts(menu).contains("检查更新"));
        // The installed version is changed here. Switching to home and back rebuilds the Me tab,
        // which then shows a fifth row for checking updates.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "0.9";
        click(tabs.getTabWidget().getChildTabViewAt(0));
        click(tabs.getTabWidget().getChildTabViewAt(3));
        await(() -> menu.getChildCount() == 5);
        assertEquals("检查更新\n>\n", StartApp.texts(menu.getChildAt(4)));
        click(menu.getChildAt(4));
        // Confirming the dialog starts the download; the install activity is started only after it
        // finishes, hence the wait that follows.
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("content", nextStarted().getData().getScheme()); // the installer reads it through the app's provider
        // The cached download must be byte-for-byte as long as the backend's stub APK.
        assertEquals(new File("stubs/backend/data/files/rentagent-latest.apk").length(), new File(main.getCacheDir(), "update.apk").length());
        // The left header item opens a web page in WapActivity.
        click(main.findViewById(R.id.tv_me_left));
        assertEquals(WapActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
