/*
 * Tests the login screen from launch against the stub backend. It covers choosing a city, the
 * toasts for missing fields and a refused password, and the SMS check of a new device up to the
 * main screen. It also covers the logout after a token-expired reply, the update prompt with its
 * download service, and the hotline. Robolectric only records started activities, so each test
 * builds the next screen from the recorded intent and hands results back with receiveResult. Tests
 * that point rentagent.base_url elsewhere restore it in finally, and statics are reset after each
 * test.
 */
package com.dalmevio.rentagent.ui.activity;

import static com.dalmevio.rentagent.StartApp.await;
import static com.dalmevio.rentagent.StartApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.StartApp;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.ui.home.ui.activity.login.SelectCityActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.login.VerifyMobileActivity;
import com.dalmevio.rentagent.util.update.MutilDownloader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The login jobs from the program's start, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The phone of agent 101, whose password on the stub backend is 123456.
     */
    private static final String PHONE = "13800000001";

    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
    }

    /**
     * Removes the intent from Robolectric's record of started activities, so two calls never
     * return the same one; null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the city list from the login screen and picks the first city. */
    private static LoginActivity loginWithCity() throws Exception {
        // After endProcess no token is stored, so the launcher's follow-up screen is the login
        // screen.
        final LoginActivity login = (LoginActivity) StartApp.launch();
        click(login.findViewById(R.id.rl_selection_city));
        Intent pick = nextStarted();
        // Built from the recorded intent so that receiveResult below can match the request by that
        // same intent.
        final SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        final ListView list = (ListView) cities.findViewById(R.id.list_view);
        // The adapter is set only once the city list has come back from the backend.
        await(() -> list.getAdapter() != null);
        assertEquals("北京", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_city)).getText().toString());
        shadowOf(list).performItemClick(0);
        assertTrue(cities.isFinishing());
        Intent result = shadowOf(cities).getResultIntent();
        // Delivers the picked city as onActivityResult would; the login label then reads 北京.
        shadowOf(login).receiveResult(pick, shadowOf(cities).getResultCode(), result);
        assertEquals("北京", ((TextView) login.findViewById(R.id.tv_select_city)).getText().toString());
        return login;
    }

    private static void typeAndLogin(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(password);
        click(login.findViewById(R.id.btn_login));
    }

    @Test
    public void cityListWithTheBackendDownSaysTheNetworkFailed() throws Exception {
        StartApp.launch();
        String up = System.getProperty("rentagent.base_url");
        // Port 1 on the loopback address, where nothing is expected to listen, so the city request
        // fails to connect.
        System.setProperty("rentagent.base_url", "http://127.0.0.1:1");
        try {
            // Built after the switch, so its request goes to the dead address; the property is
            // restored in finally for the class's other tests.
            Robolectric.buildActivity(SelectCityActivity.class).setup();
            await(() -> "无法连接网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("rentagent.base_url", up);
        }
    }

    @Test
    public void emptyFieldsGetTheHintsAndAWrongPasswordTheBackendsReason() throws Exception {
        LoginActivity login = (LoginActivity) StartApp.launch();
        // No city chosen yet: the city hint comes first, before any request.
        typeAndLogin(login, PHONE, "123456");
        assertEquals(login.getString(R.string.login_activity_empty_city_hint), ShadowToast.getTextOfLatestToast());
        login = loginWithCity();
        typeAndLogin(login, PHONE, "");
        assertEquals(login.getString(R.string.login_activity_empty_password_hint), ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, PHONE, "wrong");
        // The empty-password toast stays the latest until the backend's reply arrives, so the wait
        // is for any other text.
        await(() -> ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().equals(RuntimeEnvironment.getApplication()
                        .getString(R.string.login_activity_empty_password_hint)));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void aNewDeviceIsVerifiedBySmsThenOpensTheMainScreen() throws Exception {
        StubBackend backend = StartApp.backend();
        LoginActivity login = loginWithCity();
        typeAndLogin(login, PHONE, "123456");
        // peek leaves the intent in place for nextStarted to take.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent verify = nextStarted();
        assertEquals(VerifyMobileActivity.class.getName(), verify.getComponent().getClassName());
        VerifyMobileActivity screen = Robolectric.buildActivity(VerifyMobileActivity.class, verify).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.tv_hint)).getText().toString().contains(PHONE));
        String code = backend.lastSmsCode(PHONE);
        // A code that always differs from the sent one: 1111 if the sent code is 0000, else 0000.
        String wrong = code.equals("0000") ? "1111" : "0000";
        int[] boxes = {R.id.edit_first, R.id.edit_second, R.id.edit_third, R.id.edit_fourth};
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(wrong.substring(i, i + 1));
        }
        // Checked right after the fourth box is filled, with no await.
        assertEquals(screen.getString(R.string.verify_mobile_error_hint), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent main = nextStarted();
        assertTrue(main.getComponent().getClassName().endsWith(".MainActivity"));
        // The main screen clears the task, so back does not return to login.
        assertNotEquals(0, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(UrlManager.checkToken());
    }

    @Test
    public void aTokenExpiredReplyOnAResumedScreenLogsOut() throws Exception {
        LoginActivity screen = (LoginActivity) StartApp.launch();
        // launch sets the host only from a stored token, and endProcess left it empty, so it is
        // set here.
        UrlManager.HOST = StartApp.backend().url();
        UrlManager.initTokenWithSeed("not-a-valid-token");
        // Any call will do; the backend answers the invalid token as expired.
        screen.mControl.getAddressDetailByImAccount("agent102");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent again = nextStarted();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("tokenexprice", false));
        // The logout has cleared the stored token.
        assertTrue(!UrlManager.checkToken());
    }

    @Test
    public void anUpdateInAReplyPromptsAndConfirmingDownloads() throws Exception {
        // A second backend with its own copy of the stub data, so the extra update.json leaves the
        // shared data untouched.
        File data = Files.createTempDirectory("backend").toFile();
        for (File f : new File("stubs/backend/data").listFiles()) {
            if (f.isFile()) {
                Files.copy(f.toPath(), new File(data, f.getName()).toPath());
            }
        }
        Files.write(new File(data, "update.json").toPath(),
                "{\"version\":\"9.0\",\"url\":\"/files/app.apk\",\"force\":0,\"logout\":0}".getBytes(StandardCharsets.UTF_8));
        StubBackend newer = StubBackend.start(0, data);
        try {
            LoginActivity login = loginWithCity();
            // Switched after the city is picked, so only the login request reaches the newer
            // backend.
            System.setProperty("rentagent.base_url", newer.url());
            // Even a refused login carries the update in its reply.
            typeAndLogin(login, PHONE, "wrong");
            // the loading dialog shows first; the update prompt follows the reply
            String prompt = login.getString(R.string.update_normal_contents);
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && prompt.equals(
                    String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(MutilDownloader.class.getName(), download.getComponent().getClassName());
            // The relative url from update.json is resolved against the backend that sent it.
            assertEquals(newer.url() + "/files/app.apk", download.getData().toString());
            // once downloaded, the installer is handed the file through the app's provider
            PendingIntent done = download.getParcelableExtra("pendingIntent");
            // The install intent is wrapped in an immutable PendingIntent for the service to fire
            // when the download ends.
            assertTrue(shadowOf(done).isImmutable());
            Intent install = shadowOf(done).getSavedIntent();
            // A content URI with a read grant, so the installer reads the file through the app's
            // provider.
            assertEquals("content", install.getData().getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            // Points the app back at the class's shared backend before this one stops.
            System.setProperty("rentagent.base_url", StartApp.backend().url());
            newer.stop();
        }
    }

    @Test
    public void theHotlineDials() throws Exception {
        Activity login = StartApp.launch();
        click(login.findViewById(R.id.tv_tel));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals("tel:" + login.getString(R.string.login_activity_call_up_phone_value), dial.getData().toString());
    }
}
