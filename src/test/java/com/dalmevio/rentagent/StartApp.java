package com.dalmevio.rentagent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevio.rentagent.ui.home.ui.activity.WelcomeActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.login.VerifyMobileActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program (not a test): the stub backend, then the app under Robolectric from its manifest
 * (the Application class and the launcher activity); lets the splash pass, prints the foreground
 * screen and saves its screenshot to target/start.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static StubBackend backend;
    private static String backendOwner;

    /**
     * Starts the stub backend once per test class (the outermost class on the stack whose name ends
     * in "Test"; else the current one) and points the app's bootstrap address, map web service, share
     * image and the IM relay at it.
     */
    public static synchronized StubBackend backend() {
        String owner = backendOwner == null ? StartApp.class.getName() : backendOwner;
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (frame.getClassName().endsWith("Test")) {
                owner = frame.getClassName();
            }
        }
        if (backend == null || !owner.equals(backendOwner)) {
            if (backend != null) {
                backend.stop();
            }
            try {
                backend = StubBackend.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            backendOwner = owner;
            System.setProperty("rentagent.base_url", backend.url());
            System.setProperty("hyphenate.relay", backend.url());
            System.setProperty("rentagent.map_url", backend.url());
            System.setProperty("rentagent.share_image_url", backend.url() + "/files/avatar.png");
        }
        return backend;
    }

    /** The launcher activity, then the screen it opens once the splash has passed. */
    public static Activity launch() {
        backend();
        // The device reports the app's own task as the front one (TipTool asks before a toast).
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, WelcomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // A new process reads the stored host and token as these classes load (endProcess cleared them).
        String token = de.devland.esperandro.Esperandro.getPreferences(
                com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference.class, app).token();
        if (token != null && !token.isEmpty()) {
            com.dalmevio.rentagent.kernel.api.UrlManager.HOST = com.dalmevio.rentagent.kernel.parameter.Hosts.getAPIURL();
            com.dalmevio.rentagent.kernel.api.EallIp.Ip1 = com.dalmevio.rentagent.kernel.parameter.Hosts.getAPIURL();
            com.dalmevio.rentagent.kernel.api.EallIp.token = token;
        }
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return follow(splash);
    }

    /**
     * Logs in from the start as a user does: picks the city at {@code city} of the list, types the phone and
     * the password 123456, answers a new device's SMS check with the code {@code backend} sent; answers the
     * screen the login opened (the main screen).
     */
    public static Activity logIn(StubBackend backend, int city, String tel) throws Exception {
        Activity login = launch();
        click(login.findViewById(R.id.rl_selection_city));
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity cities = follow(login);
        ListView list = (ListView) cities.findViewById(R.id.list_view);
        await(() -> list.getAdapter() != null);
        shadowOf(list).performItemClick(city);
        shadowOf(login).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        ((EditText) login.findViewById(R.id.et_account)).setText(tel);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = follow(login);
        if (next instanceof VerifyMobileActivity) {
            String code = backend.lastSmsCode(tel);
            int[] boxes = {R.id.edit_first, R.id.edit_second, R.id.edit_third, R.id.edit_fourth};
            for (int i = 0; i < 4; i++) {
                ((EditText) next.findViewById(boxes[i])).setText(code.substring(i, i + 1));
            }
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            next = follow(next);
        }
        return next;
    }

    /** Builds and shows the activity that {@code from} started last. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends the app's process between tests: the statics that a new process would start without
     * (cached preferences, event listeners, token and host) are cleared.
     */
    public static void endProcess() throws Exception {
        setStatic(de.devland.esperandro.Esperandro.class, "instance", null);
        setStatic(com.dalmevio.rentagent.kernel.event.message.EventCenter.class, "instance", null);
        setStatic(com.dalmevio.rentagent.kernel.api.UrlManager.class, "mToken", null);
        setStatic(com.dalmevio.rentagent.kernel.api.UrlManager.class, "HOST", "");
        setStatic(com.dalmevio.rentagent.kernel.api.EallIp.class, "Ip1", "");
        setStatic(com.dalmevio.rentagent.kernel.api.EallIp.class, "token", null);
        setStatic(com.dalmevio.rentagent.kernel.parameter.APPParams.class, "COMPANY_ID", "");
        setStatic(com.dalmevio.rentagent.kernel.api.mse.Global.class, "Latitude", null);
        setStatic(com.dalmevio.rentagent.kernel.api.mse.Global.class, "Longitude", null);
        setStatic(com.dalmevio.rentagent.kernel.api.mse.Global.class, "Back_refresh", false);
        setStatic(com.dalmevio.rentagent.kernel.api.mse.Global.class, "Back_Index", 0);
        setStatic(com.dalmevio.rentagent.kernel.api.mse.Global.class, "Back_Action_URI_PARAM", "");
        setStatic(com.dalmevio.rentagent.ui.home.ui.activity.mse.MyListActivity.class, "isChoose", false);
        setStatic(com.hyphenate.chat.EMClient.class, "instance", null);
        setStatic(com.dalmevio.rentagent.ui.im.IMHelper.class, "instance", null);
        setStatic(com.dalmevio.rentagent.util.manager.DialogMsgManager.class, "msgManager", null);
        setStatic(com.dalmevio.rentagent.util.common.AlbumHelper.class, "instance", null);
        setStatic(android.support.v4.content.FileProvider.class, "sCache", new java.util.HashMap<Object, Object>());
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        java.lang.reflect.Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A tap: the click, then the main looper runs what it posted (ButterKnife re-enables clicks so). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the workers' results make {@code done} true (at most 20 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.nanoTime() + 20_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            Thread.yield();
        }
    }

    /** The texts a person sees on the screen, in layout order. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            CharSequence h = ((TextView) view).getHint();
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            } else if (h != null && h.length() > 0) {
                sb.append('[').append(h).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        File png = new File("target/start.png");
        screenshot(screen, png);
        System.out.println("== " + screen.getClass().getName() + " ==");
        System.out.print(texts(screen.getWindow().getDecorView()));
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }
}
