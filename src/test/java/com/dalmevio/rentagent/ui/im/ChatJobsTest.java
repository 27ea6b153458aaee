/*
 * Runs the app's IM features end to end under Robolectric. agent101 logs in through the real login
 * path, while agent102, agent103 and an admin sender are played by posting JSON messages straight
 * to the stub backend's /im/send relay and reading what arrived with /im/fetch. Tests cover the
 * conversation list and badge, text, image and voice messages, resending after a failed send,
 * groups, contacts and search, history search and clearing, background notifications and system
 * commands, and location messages. Screens are reached by tapping rows and buttons and picked up
 * with next(); results of screens started for result are handed back by hand with result(). The
 * hyphenate.relay system property points the IM client at the backend: one test breaks it to force
 * a failed send, and endProcess restores it after every test.
 */
package com.dalmevio.rentagent.ui.im;

import static com.dalmevio.rentagent.StartApp.await;
import static com.dalmevio.rentagent.StartApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import com.dalmevio.rentagent.ui.im.util.KFFileUtils;
import org.robolectric.shadows.ShadowEnvironment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import com.dalmevio.rentagent.widget.SingleSelectDialog;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.ui.activity.ShowLocationPageActivity;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.robolectric.shadows.ShadowAlertDialog;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import com.dalmevio.rentagent.ui.home.ui.activity.DialogActivity;
import java.util.Collections;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.StartApp;
import com.dalmevio.rentagent.ui.home.ui.activity.MainJobsTest;
import com.dalmevio.rentagent.ui.home.ui.activity.MainActivity;
import com.hyphenate.chat.EMClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat jobs from the program's start: agent101 uses the app, agent102 plays the other phone and talks to
 * the stub backend's IM relay directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private static final String ME = "agent101";
    private static final String OTHER = "agent102";

    @After
    public void endProcess() throws Exception {
        // Restored before the process ends, in case a test left the relay pointing at the
        // unreachable address.
        System.setProperty("hyphenate.relay", StartApp.backend().url());
        StartApp.endProcess();
    }

    /** A form post to the backend; answers the envelope. */
    private static JSONObject post(String path, String... nameValues) throws Exception {
        // Pairs the alternating arguments as name=value joined by &, URL-encoding only the values.
        // For example ("user","agent102","ack","0") gives user=agent102&ack=0. An odd count throws
        // ArrayIndexOutOfBoundsException at the last name.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StartApp.backend().url() + path).openConnection();
        // With output enabled, writing the body makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws IOException on an HTTP error status, so a failing backend call
        // fails the test rather than returning an envelope.
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) {
                body.write(b, 0, n);
            }
        }
        // The envelope carries code and data: callers treat code 0 as success and read data as the
        // payload.
        return JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
    }

    /** The other phone sends a text to {@code to} (an account, or a group with chatType GroupChat). */
    private static void otherSends(String to, String chatType, String text) throws Exception {
        JSONObject m = new JSONObject();
        m.put("text", text);
        relay(OTHER, to, chatType, "TXT", m);
    }

    /** A message from {@code from} through the relay; {@code m} holds its body fields and attributes. */
    private static void relay(String from, String to, String chatType, String type, JSONObject m) throws Exception {
        // A fresh msg_id on each call, so two sends of the same text still carry different ids.
        m.put("msg_id", UUID.randomUUID().toString());
        m.put("type", type);
        m.put("chat_type", chatType);
        m.put("from", from);
        m.put("to", to);
        // Every field is written into the caller's object, so the caller's m is changed by this
        // call.
        m.put("time", System.currentTimeMillis());
        // Fails the test at once unless the relay accepts the message with code 0.
        assertEquals(0, post("/im/send", "message", m.toJSONString()).getIntValue("code"));
    }

    /** What the relay holds for the other phone, as text. */
    private static String otherReceives() throws Exception {
        // Awaits call this repeatedly, and callers read it again afterwards to pull out a URL;
        // both rely on a fetch with these parameters returning the same items each time.
        JSONArray items = post("/im/fetch", "user", OTHER, "ack", "0", "wait", "0").getJSONArray("data");
        return items.toJSONString();
    }

    /** The group events the relay holds for an account, one "kind group" a line. */
    private static String events(String account) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Items without an event object, such as plain messages, are skipped. An added event for
        // group g gives the line "added g".
        for (Object o : post("/im/fetch", "user", account, "ack", "0", "wait", "0").getJSONArray("data")) {
            JSONObject e = ((JSONObject) o).getJSONObject("event");
            if (e != null) {
                sb.append(e.getString("kind")).append(' ').append(e.getString("group_id")).append('\n');
            }
        }
        return sb.toString();
    }

    /** Logs agent 101 in as the login screen stores it (token, host, IM account) and starts to the main screen. */
    private static MainActivity loginAndStart() throws Exception {
        // agent101's phone number and password in the stub data.
        MainActivity main = MainJobsTest.start("13800000001", "123456");
        // The main screen can be up before the IM client has signed in, so the test waits for the
        // current user.
        await(() -> ME.equals(EMClient.getInstance().getCurrentUser()));
        return main;
    }

    /** The chat tab's conversation list once it holds {@code rows} conversations. */
    private static ListView chatTab(MainActivity main, int rows) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The chat tab's list exists only once its fragment has been created, so the test waits
        // for the view first.
        await(() -> main.findViewById(R.id.smlv_conversation) != null);
        ListView list = (ListView) main.findViewById(R.id.smlv_conversation);
        // rows includes the support team row that is always at the top, so one incoming
        // conversation means 2.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static String row(ListView list, int i) {
        // A freshly made row flattened to text, one line for each text view; for example, unread
        // count, name, time and last message.
        return StartApp.texts(list.getAdapter().getView(i, null, list));
    }

    private static Fragment fragment(FragmentManager fm, Class<?> cls) {
        if (fm.getFragments() == null) { // a fragment manager that never held a fragment
            return null;
        }
        for (Fragment f : fm.getFragments()) {
            // Depth first: a null slot gives null and is skipped by the check below, and a match
            // is returned. Any other fragment is searched through its child manager only while it
            // is added.
            Fragment found = f == null || cls.isInstance(f) ? f : f.isAdded() ? fragment(f.getChildFragmentManager(), cls) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The last shown view with that id under {@code view}, or null. */
    private static View shown(View view, int id) {
        // A hidden view hides its whole subtree, so nothing under it is returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        // The view itself is checked before its children. Children are walked from last to first,
        // so the last match in layout order wins, e.g. the newest failed bubble in a chat list. A
        // view that is not a group starts at -1 and skips the loop.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the first row showing {@code text}. */
    private static void tapRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (StartApp.texts(row).contains(text)) {
                // A ListView row without its own click listener is clicked through the list, so
                // the item listener runs. Rows with a listener, and other adapter views, take the
                // click directly.
                if (list instanceof ListView && !row.hasOnClickListeners()) {
                    shadowOf((ListView) list).performItemClick(i);
                } else {
                    row.performClick();
                }
                return;
            }
        }
        // No row matched, so the test fails, naming the text it looked for.
        throw new AssertionError("no row " + text);
    }

    /** The screen {@code from} starts next, once it has started it. */
    private static Activity next(Activity from) throws Exception {
        // Screens are often started from callbacks after the backend answers, so the test waits
        // until one is queued before follow builds it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return StartApp.follow(from);
    }

    /** Hands a finished screen's result back to the screen that started it for result. */
    private static void result(Activity caller, Activity finished) {
        // A result exists only once the finished screen has called finish.
        assertTrue(finished.isFinishing());
        // The finished screen's own intent is passed as the request; it must be the intent the
        // caller started for result, because the shadow looks up the request code by that intent.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    @Test
    public void imLoginAndTheChatTabListConversationsWithUnreadCountsAndTheBadge() throws Exception {
        MainActivity main = loginAndStart();
        String text = "你好 " + UUID.randomUUID();
        otherSends(ME, "Chat", text);
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // Tab 2's tip badge shows the unread total.
        TextView badge = (TextView) tabs.getTabWidget().getChildTabViewAt(2).findViewById(R.id.bottom_tab_tip);
        await(() -> "1".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        ListView list = chatTab(main, 2);
        assertTrue(row(list, 0).startsWith("悦居经纪人支持团队"));
        // Row 1 reads unread count, name, relative time and the message text followed by a space.
        assertEquals("1\n李娜\n刚刚\n" + text + " \n", row(list, 1));
        // A long press on row 1 shows a single-select dialog fragment, and idling the main looper
        // commits its show.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1));
        shadowOf(Looper.getMainLooper()).idle();
        click(((DialogFragment) fragment(main.getSupportFragmentManager(), SingleSelectDialog.class))
                .getDialog().findViewById(R.id.tv_read_flag));
        // Once marked read, the row starts with the name because the unread count is gone.
        await(() -> row(list, 1).startsWith("李娜"));
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());
    }

    @Test
    public void singleChatSendsAndReceivesTextAndAnImageThroughTheRelay() throws Exception {
        MainActivity main = loginAndStart();
        otherSends(ME, "Chat", "在吗");
        tapRow(chatTab(main, 2), "李娜");
        Activity chat = next(main);
        await(() -> StartApp.texts(chat.getWindow().getDecorView()).contains("在吗"));
        otherSends(ME, "Chat", "看房吗");
        // A busy main thread: each task runs once the workers started before it have answered.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ListView bubbles = (ListView) chat.findViewById(R.id.listview);
        // Both texts end up in bubbles one after the other, in the order sent.
        await(() -> StartApp.texts(bubbles).contains("在吗 \n看房吗"));
        ((EditText) chat.findViewById(R.id.message_content_edittext)).setText("收到");
        click(chat.findViewById(R.id.send_message_btn));
        await(() -> otherReceives().contains("\"text\":\"收到\""));

        // Nothing listens on loopback port 1, so the next send fails and its bubble shows the
        // failure icon.
        System.setProperty("hyphenate.relay", "http://127.0.0.1:1");
        ((EditText) chat.findViewById(R.id.message_content_edittext)).setText("再发一次");
        click(chat.findViewById(R.id.send_message_btn));
        await(() -> shown(bubbles, R.id.failure) != null);
        // The relay is restored before the resend, so the resend can reach the backend.
        System.setProperty("hyphenate.relay", StartApp.backend().url());
        click(shown(bubbles, R.id.failure));
        // Item 0 of the dialog that the failure icon opens resends the message; the icon goes once
        // it arrives.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> otherReceives().contains("\"text\":\"再发一次\"") && shown(bubbles, R.id.failure) == null);

        File png = File.createTempFile("photo", ".png");
        // An image from the stub data is copied to a temp file, which the picker result then
        // points at.
        Files.copy(new File("stubs/backend/data/files/avatar.png").toPath(), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        click(chat.findViewById(R.id.tv_pick_photo));
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Request code 11 and the imagespath extra are what the chat screen reads from the photo
        // picker's result.
        shadowOf(chat).receiveResult(pick, 11, new Intent().putExtra("imagespath", png.getPath()));
        await(() -> otherReceives().contains("\"type\":\"IMAGE\""));
        String items = otherReceives();
        // The first .* is greedy, so this keeps the last url in the fetched items, i.e. the image
        // just sent.
        String url = items.replaceAll("(?s).*\"url\":\"([^\"]+)\".*", "$1");
        try (InputStream in = new URL(url).openStream()) {
            // The file served back at that URL has the size of the picked image.
            assertEquals(png.length(), in.readAllBytes().length);
        }
    }

    /** Presses or releases the finger on the hold-to-talk button. */
    private static void touch(Activity chat, int action) {
        // The touch point is one pixel inside the button's top-left corner, in window coordinates.
        int[] at = new int[2];
        chat.findViewById(R.id.press_to_speak_btn).getLocationInWindow(at);
        // The event goes to the activity's onTouchEvent, not to the button.
        chat.onTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 1, at[1] + 1, 0));
    }

    @Test
    public void holdingToTalkSendsAVoiceMessageAndATooShortOneIsRefused() throws Exception {
        // Recording needs the audio permission and mounted external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = loginAndStart();
        otherSends(ME, "Chat", "语音说吧");
        tapRow(chatTab(main, 2), "李娜");
        Activity chat = next(main);
        click(chat.findViewById(R.id.switch_voice_keyboard_btn));
        // The test treats this path as a folder and lists it to see which voice files were kept.
        File voices = new File(KFFileUtils.getVoiceWritePath(""));
        touch(chat, MotionEvent.ACTION_DOWN);
        touch(chat, MotionEvent.ACTION_UP);
        // A press released at once is too short: the hint shows and no file is left in the folder.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.voice_rcd_hint_tooshort).getVisibility());
        assertEquals(0, voices.listFiles().length);

        touch(chat, MotionEvent.ACTION_DOWN);
        long pressed = System.currentTimeMillis();
        // Held for at least 1.1 s before release.
        await(() -> System.currentTimeMillis() - pressed >= 1100);
        // The single file in the folder is given 1234 bytes, the size checked once it is uploaded.
        Files.write(voices.listFiles()[0].toPath(), new byte[1234]);
        touch(chat, MotionEvent.ACTION_UP);
        await(() -> otherReceives().contains("\"type\":\"VOICE\""));
        String url = otherReceives().replaceAll("(?s).*\"url\":\"([^\"]+)\".*", "$1");
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(1234, in.readAllBytes().length);
        }
    }

    @Test
    public void aGroupIsCreatedFromContactsThenMembersChangeItIsRenamedAndDissolved() throws Exception {
        MainActivity main = loginAndStart();
        // At first only the support team row is listed.
        chatTab(main, 1);
        // Waits until three UserEntity records are stored locally, so the contact picker has
        // contacts to show.
        await(() -> UserEntity.count(UserEntity.class) == 3);
        click(main.findViewById(R.id.iv_tab_right_btn));
        Activity select = next(main);
        ListView contacts = (ListView) select.findViewById(R.id.lv_select_contacts);
        tapRow(contacts, "李娜");
        tapRow(contacts, "王芳");
        // Confirming finishes the picker with a result; once main gets it, main starts the group
        // chat screen.
        click(select.findViewById(R.id.tv_right));
        result(main, select);
        Activity chat = next(main);
        // The new group's id arrives in the chat screen's im_account extra.
        String group = chat.getIntent().getStringExtra("im_account");
        // The other member gets an added event for the group once the relay has created it.
        await(() -> events(OTHER).contains("added " + group));
        otherSends(group, "GroupChat", "大家好");
        await(() -> StartApp.texts(chat.getWindow().getDecorView()).contains("大家好"));

        click(chat.findViewById(R.id.tv_right));
        Activity detail = next(chat);
        GridView members = (GridView) detail.findViewById(R.id.gv_group_numbers);
        // The grid's last cell opens the picker for removing members.
        members.getAdapter().getView(members.getAdapter().getCount() - 1, null, members).performClick();
        Activity remove = next(detail);
        tapRow((ListView) remove.findViewById(R.id.lv_select_contacts), "王芳");
        click(remove.findViewById(R.id.tv_right));
        result(detail, remove);
        // agent103, the member just removed, gets the removed event.
        await(() -> events("agent103").contains("removed " + group));

        click(detail.findViewById(R.id.rl_edit_group_name));
        Activity rename = next(detail);
        ((EditText) rename.findViewById(R.id.et_input_group_name)).setText("租房组");
        click(rename.findViewById(R.id.tv_right));
        await(rename::isFinishing);
        result(detail, rename);
        // The new name is read from the server's group record, as another member sees it.
        assertEquals("租房组", post("/im/group", "user", OTHER, "group_id", group).getJSONObject("data").getString("name"));

        click(detail.findViewById(R.id.tv_exit_group_chat));
        // Confirming the exit dialog dissolves the group, which the destroyed event shows, and
        // then the detail screen finishes.
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_rl));
        await(() -> events(OTHER).contains("destroyed " + group));
        await(detail::isFinishing);
    }

    @Test
    public void contactsAreListedByLetterAndFoundByNameOrPinyin() throws Exception {
        MainActivity main = loginAndStart();
        chatTab(main, 1);
        ((ViewPager) main.findViewById(R.id.vp_chat_main)).setCurrentItem(1);
        // Page 1 of the chat pager holds the contacts list; four rows means row 0 followed by the
        // three contacts, each led by its index letter.
        await(() -> main.findViewById(R.id.lv_contacts_list) != null
                && ((ListView) main.findViewById(R.id.lv_contacts_list)).getAdapter().getCount() == 4);
        ListView contacts = (ListView) main.findViewById(R.id.lv_contacts_list);
        assertTrue(row(contacts, 1).startsWith("L\n李娜"));
        assertTrue(row(contacts, 2).startsWith("W\n王芳"));
        assertTrue(row(contacts, 3).startsWith("Z\n张伟"));
        click(main.findViewById(R.id.ll_search_wrapper));
        Activity search = next(main);
        ListView found = (ListView) search.findViewById(R.id.lv_search_result);
        ((EditText) search.findViewById(R.id.et_search)).setText("wang");
        // A pinyin query finds the contact by the romanised name; the next query below uses a
        // Chinese character.
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1 && row(found, 0).contains("王芳"));
        ((EditText) search.findViewById(R.id.et_search)).setText("李");
        await(() -> found.getAdapter().getCount() == 1 && row(found, 0).contains("李娜"));

        click(main.findViewById(R.id.iv_tab_right_btn));
        Activity filter = next(main);
        ViewGroup twoLines = (ViewGroup) filter.findViewById(R.id.two_line_contacts);
        // The first list shows the one company, and picking it fills the second list with its
        // departments.
        await(() -> ((ListView) twoLines.getChildAt(0)).getAdapter().getCount() == 1);
        tapRow((ListView) twoLines.getChildAt(0), "示例公司北京分公司");
        tapRow((ListView) twoLines.getChildAt(1), "朝阳一部");
        Activity filtered = next(filter);
        ListView department = (ListView) filtered.findViewById(R.id.tab_address_listView);
        // Three rows: rows 1 and 2 are the department's two contacts.
        await(() -> department.getAdapter() != null && department.getAdapter().getCount() == 3);
        assertEquals("朝阳一部", ((TextView) filtered.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(row(department, 1).contains("王芳") && row(department, 2).contains("张伟"));
    }

    @Test
    public void chatDetailsFindAMessageAndClearTheHistory() throws Exception {
        MainActivity main = loginAndStart();
        otherSends(ME, "Chat", "周六看房");
        otherSends(ME, "Chat", "明天见");
        tapRow(chatTab(main, 2), "李娜");
        Activity chat = next(main);
        await(() -> StartApp.texts(chat.getWindow().getDecorView()).contains("明天见"));
        click(chat.findViewById(R.id.tv_right));
        Activity detail = next(chat);
        click(detail.findViewById(R.id.tv_search_chat_content));
        Activity search = next(detail);
        ((EditText) search.findViewById(R.id.et_search)).setText("看房");
        ListView found = (ListView) search.findViewById(R.id.lv_search_result);
        // Only one of the two messages matches the query.
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // Picking the hit finishes the search with a result; detail then opens a chat screen
        // showing that message.
        shadowOf(found).performItemClick(0);
        result(detail, search);
        Activity chosen = next(detail);
        await(() -> StartApp.texts(chosen.getWindow().getDecorView()).contains("周六看房"));

        click(detail.findViewById(R.id.tv_clear_chat_record));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_rl));
        // Clearing empties the local conversation with the other account.
        assertTrue(EMClient.getInstance().chatManager().getConversation(OTHER).getAllMessages().isEmpty());
    }

    @Test
    public void inTheBackgroundAMessageNotifiesAndASystemCommandOpensItsDialog() throws Exception {
        MainActivity main = loginAndStart();
        ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow ActivityManager reports only this process, marked as background, so the
        // incoming message is shown as a notification.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        otherSends(ME, "Chat", "有新房源");
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(nm).getAllNotifications().size() == 1);
        // The notification text is the sender's name, a colon and the message.
        assertEquals("李娜: 有新房源", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());

        // The same object is in the shadow's process list, so changing importance here puts the
        // app in the foreground for the command.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        JSONObject push = new JSONObject();
        push.put("action", "action:announcementPush");
        JSONObject attributes = new JSONObject();
        attributes.put("data", "{\"notice_title\":\"停电通知\",\"notice_info\":\"周五全天停电\",\"notice_url\":\"\"}");
        push.put("attributes", attributes);
        // A CMD message from admin carries the action and attributes of a system push, and it
        // opens the dialog screen.
        relay("admin", ME, "Chat", "CMD", push);
        Activity dialog = next(main);
        assertEquals(DialogActivity.class, dialog.getClass());
        assertTrue(StartApp.texts(dialog.getWindow().getDecorView()).contains("停电通知\n周五全天停电"));
    }

    @Test
    public void aPlaceNearbyIsSentAsALocation() throws Exception {
        // The location permission lets the map screen list nearby places.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = loginAndStart();
        otherSends(ME, "Chat", "你在哪");
        tapRow(chatTab(main, 2), "李娜");
        Activity chat = next(main);
        click(chat.findViewById(R.id.tv_pick_location));
        Activity map = next(chat);
        ListView places = (ListView) map.findViewById(R.id.address_listView);
        await(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        // Row 0 is the place whose address and coordinates the relay is then checked for.
        assertTrue(row(places, 0).endsWith("南池子小区\n北京市东城区南池子大街\n"));
        tapRow(places, "东华门小学");
        click(map.findViewById(R.id.tv_right));
        result(chat, map);
        // The relay item carries the address, latitude and longitude as JSON fields.
        await(() -> otherReceives().contains("\"address\":\"北京市东城区南池子大街\""));
        String sent = otherReceives();
        assertTrue(sent.contains("\"latitude\":39.9175,") && sent.contains("\"longitude\":116.4065"));
        ListView bubbles = (ListView) chat.findViewById(R.id.listview);
        await(() -> StartApp.texts(bubbles).contains("北京市东城区南池子大街"));
        // Tapping the location bubble opens the screen that shows the location.
        click(shown(bubbles, R.id.content_layout));
        Activity shown = next(chat);
        assertEquals(ShowLocationPageActivity.class, shown.getClass());
        assertTrue(StartApp.texts(shown.getWindow().getDecorView()).contains("北京市东城区南池子大街"));

        // a place picked from the search, with no other place around it, is the one sent
        click(chat.findViewById(R.id.tv_pick_location));
        Activity again = next(chat);
        click(again.findViewById(R.id.tv_search));
        ((EditText) again.findViewById(R.id.et_search)).setText("北京西站");
        ListView found = (ListView) again.findViewById(R.id.location_search);
        await(() -> found.getAdapter().getCount() > 0);
        tapRow(found, "北京西站");
        ListView near = (ListView) again.findViewById(R.id.address_listView);
        // After a search pick, the nearby list starts with the picked place.
        await(() -> row(near, 0).contains("北京西站"));
        click(again.findViewById(R.id.tv_right));
        result(chat, again);
        // The address sent is that of the searched place.
        await(() -> otherReceives().contains("\"address\":\"北京市丰台区莲花池东路\""));
    }
}
