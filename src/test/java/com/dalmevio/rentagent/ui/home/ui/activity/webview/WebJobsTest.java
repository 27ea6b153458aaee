/*
 * Drives the app's web-view screens under Robolectric: the announcement list and detail pages, the
 * calculator, change-log and work-plan pages, the announcement push dialog, the share sheet's five
 * targets and the Weibo post screen. Each test reaches a screen through PunchJobsTest's
 * main-screen and shortcut helpers, NavigateManager or a directly built activity. It then checks
 * the URL the shadow WebView reports and reads the page body with PunchJobsTest.read. Share
 * results are observed through static fields that the WeChat, Tencent and Weibo entry points fill
 * with the last request, so they are cleared after each test.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.webview;

import static com.dalmevio.rentagent.StartApp.await;
import static com.dalmevio.rentagent.StartApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.StartApp;
import com.dalmevio.rentagent.util.common.ShareManager;
import com.dalmevio.rentagent.util.share.ShareControlEntity;
import com.dalmevio.rentagent.util.share.detail.AnnouncementShareImpl;
import com.sina.weibo.sdk.net.openapi.ShareWeiboApi;
import com.dalmevio.rentagent.ui.home.entity.common.DialogMessage;
import com.dalmevio.rentagent.ui.home.ui.activity.DialogActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.announcement.AnnouncementDetailActivity;
import com.dalmevio.rentagent.util.manager.DialogMsgManager;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.qrcode.PunchJobsTest;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The web page and share jobs from the program's start, logged in, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebJobsTest {

    @After
    public void endProcess() throws Exception {
        // Ends the app process StartApp set up for this test; the share statics are reset after it
        // so that the next test starts with none.
        StartApp.endProcess();
        // These statics outlive the test, so a stale request left here would let a later await on
        // a non-null request pass at once.
        WXAPIFactory.lastRequest = null;
        Tencent.lastRequest = null;
        ShareWeiboApi.lastText = null;
    }

    private static String wap() {
        // Base of every page address the stub backend serves, e.g. the backend URL followed by
        // /wap/index/notice?id=1.
        return StartApp.backend().url() + "/wap/";
    }

    private static WebView web(Activity screen) {
        return (WebView) screen.findViewById(R.id.webview);
    }

    /** A tap on a link of the page: the web view client gets the address; the page the app loads joins the history. */
    private static void tapLink(WebView view, String url) {
        // The app's WebViewClient decides how to load the tapped link, and the shadow records its
        // loadUrl as the last loaded URL. Pushing that URL into the shadow history is what makes
        // getUrl return it and gives goBack an entry to step back from.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        shadowOf(view).pushEntryToHistory(shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void announcementsLoadForTheCompanyAndVersionAndBackWalksTheHistoryThenCloses() throws Exception {
        Activity screen = PunchJobsTest.tapShortcut(PunchJobsTest.mainScreen(), R.string.announcement);
        WebView view = web(screen);
        String list = view.getUrl();
        // The version value is not fixed here, so only the prefix up to version= is compared.
        assertTrue(list, list.startsWith(wap() + "index/noticelist?company_id=1&version="));
        assertTrue(PunchJobsTest.read(list).contains("<a href=\"notice?id=1\">年终考核安排</a>"));
        // The first load is pushed into the shadow history by hand so that one back press has a
        // page to return to.
        shadowOf(view).pushEntryToHistory(list);
        tapLink(view, wap() + "index/notice?id=1");
        assertEquals(wap() + "index/notice?id=1", view.getUrl());
        // First back press: the web view still has history, so it returns to the list and the
        // screen stays open.
        click(screen.findViewById(R.id.ll_back));
        assertEquals(list, view.getUrl());
        assertFalse(screen.isFinishing());
        // Second back press: no history is left, so the screen finishes instead.
        click(screen.findViewById(R.id.ll_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theShareSheetHandsThePageToWeChatMomentsQqQzoneAndSms() throws Exception {
        Activity screen = PunchJobsTest.tapShortcut(PunchJobsTest.mainScreen(), R.string.announcement);
        WebView view = web(screen);
        String notice = wap() + "index/notice?id=1";
        tapLink(view, notice);
        // Supplies the page title by hand, since the share takes its title from this callback and
        // the shadow does not render pages.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "年终考核安排");
        // Calls the page's AgentApp bridge the way the notice page's script would. Reflection
        // reaches showShare without naming the bridge's class.
        Object page = shadowOf(view).getJavascriptInterface("AgentApp");
        Method showShare = page.getClass().getMethod("showShare", boolean.class);
        showShare.setAccessible(true);
        showShare.invoke(page, true);
        // Runs any work the bridge posted to the main thread before the share button's visibility
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_right).getVisibility());
        String done = screen.getString(R.string.msg_suc_share);
        // Ways 0 to 4 of the share grid, as the branches below check them: 0 is a WeChat session,
        // 1 the WeChat timeline, 2 QQ, 3 Qzone and 4 SMS.
        for (int way = 0; way < 5; way++) {
            // Cleared on each pass, so the success toast awaited at the end must come from this
            // pass's share.
            ShadowToast.reset();
            click(screen.findViewById(R.id.tv_right));
            shadowOf((GridView) screen.findViewById(R.id.gv_share)).performItemClick(way);
            if (way < 2) {
                await(() -> WXAPIFactory.lastRequest != null);
                SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
                // Cleared at once so that the next WeChat pass waits for its own request.
                WXAPIFactory.lastRequest = null;
                assertEquals("年终考核安排", req.message.title);
                assertEquals(notice, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
                // The share image fetched (150 px), not the bundled fallback.
                assertEquals(150, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());
                assertEquals(way == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
                // Follows the screen the WeChat share started, so that the SMS pass's
                // getNextStartedActivity returns the SMS intent.
                StartApp.follow(screen);
            } else if (way < 4) {
                await(() -> Tencent.lastRequest != null);
                Bundle req = Tencent.lastRequest;
                Tencent.lastRequest = null;
                assertEquals(way == 2 ? "qq" : "qzone", Tencent.lastRequestTarget);
                assertEquals("年终考核安排", req.getString("title"));
                assertEquals(notice, req.getString("targetUrl"));
            } else {
                // SMS uses no SDK: the body is read from the started intent and is the title, a
                // fixed label and the page address.
                Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals("年终考核安排详情：" + notice, sms.getStringExtra("sms_body"));
                // SMS shows no success toast, so the await below is skipped for this way.
                continue;
            }
            // Every SDK share, whether WeChat, QQ or Qzone, ends with the success toast.
            await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void theCalculatorChangeLogAndAttendancePagesLoad() throws Exception {
        Activity main = PunchJobsTest.mainScreen();
        // The calculator tile loads the bare cal page, with no query string.
        assertEquals(wap() + "cal", web(PunchJobsTest.tapShortcut(main, R.string.string_calculator)).getUrl());
        assertTrue(PunchJobsTest.read(wap() + "cal").contains("首期"));
        // Types 2, 3 and 7 have no caller in the app: started as the home tiles start type 1 and 9.
        NavigateManager.gotoNormalWebviewActivity(main, 2);
        // follow builds the web screen that gotoNormalWebviewActivity asked main to start.
        String log = web(StartApp.follow(main)).getUrl();
        assertTrue(log, log.startsWith(wap() + "index/changelog?company_id=1&version="));
        assertTrue(PunchJobsTest.read(log).contains("扫码打卡"));
        NavigateManager.gotoNormalWebviewActivity(main, 3);
        String mine = web(StartApp.follow(main)).getUrl();
        // The login token sits between other parameters as c_t, so an & on both sides makes sure
        // the whole token matched.
        assertTrue(mine, mine.startsWith(wap() + "index/workplan?company_id=1&version=")
                && mine.contains("&c_t=" + UrlManager.getTokenInfo() + "&"));
        // The stub page fetched with a valid token does not carry the expired-login text.
        assertFalse(PunchJobsTest.read(mine).contains("登录已失效"));
        // Type 7 is started directly with its extras: agent_id becomes user_id in the page URL,
        // and the title extra becomes the screen title.
        Activity agent = Robolectric.buildActivity(WebViewActivity.class, new Intent(main, WebViewActivity.class)
                .putExtra("type", 7).putExtra("agent_id", "102").putExtra("department_id", "12").putExtra("title", "李娜的考勤"))
                .setup().get();
        assertTrue(web(agent).getUrl().startsWith(wap() + "index/workplan?user_id=102&department_id=12&c_t="));
        assertEquals("李娜的考勤", ((TextView) agent.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aPushedAnnouncementsDetailOpensItsPageWithTheShareButton() throws Exception {
        Activity main = PunchJobsTest.mainScreen();
        String url = wap() + "index/notice?id=2";
        // The IM cmd message as IMHelper queues it before it starts the dialog screen.
        EMMessage push = EMMessage.createSendMessage(EMMessage.Type.CMD);
        push.addBody(new EMCmdMessageBody("action:announcementPush"));
        push.setAttribute("data", "{\"notice_title\":\"春节值班通知\",\"notice_info\":\"门店轮流值班\",\"notice_url\":\"" + url + "\"}");
        DialogMessage message = new DialogMessage();
        message.setEmMessage(push);
        // This type marks the queued message as the announcement kind that DialogActivity shows.
        message.setType(1001);
        DialogMsgManager.getInstance().push(message);
        // DialogActivity is built after the push so that it finds the queued message and shows its
        // title.
        Activity dialog = Robolectric.buildActivity(DialogActivity.class, new Intent(main, DialogActivity.class)).setup().get();
        assertTrue(StartApp.texts(dialog.getWindow().getDecorView()).contains("春节值班通知"));
        // Submitting the dialog opens the detail screen for the push's notice_url.
        click(dialog.findViewById(R.id.ll_action_submit));
        Activity detail = StartApp.follow(dialog);
        assertEquals(AnnouncementDetailActivity.class, detail.getClass());
        assertEquals(url, web(detail).getUrl());
        // The shadow runs no page scripts, so the test only checks that the stub page calls
        // showShare(true) and then taps the share button itself.
        assertTrue(PunchJobsTest.read(url).contains("AgentApp.showShare(true)"));
        click(detail.findViewById(R.id.tv_right));
        // The share grid sits inside a parent that tapping the share button makes visible.
        assertEquals(View.VISIBLE, ((View) detail.findViewById(R.id.gv_share).getParent()).getVisibility());
    }

    @Test
    public void weiboSignsInCountsThe140CharactersAndPosts() throws Exception {
        // The announcement shortcut opens a WebViewActivity, whose announcementEntity is what the
        // share sheet would hand over.
        WebViewActivity screen = (WebViewActivity) PunchJobsTest.tapShortcut(PunchJobsTest.mainScreen(), R.string.announcement);
        // ShareManager offers no Weibo entry: its way 3 runs as the sheet runs the others.
        new ShareControlEntity(0, 0, new ShareManager(screen).getShareAction(3, screen))
                .execute(new AnnouncementShareImpl(screen.announcementEntity, screen));
        // The post screen can start after execute has returned, so the test waits until it is
        // queued.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity weibo = StartApp.follow(screen);
        EditText text = (EditText) weibo.findViewById(R.id.et_content);
        TextView limit = (TextView) weibo.findViewById(R.id.tv_limit);
        // The counter shows 140 minus the current length, whatever text the screen fills in first.
        assertEquals(String.valueOf(140 - text.getText().length()), limit.getText().toString());
        // 141 characters: 140 - 141 = -1, so the counter goes negative rather than stopping at
        // zero.
        text.setText(new String(new char[141]).replace('\0', '好'));
        assertEquals("-1", limit.getText().toString());
        text.setText("春节值班安排");
        // Six characters: 140 - 6 = 134.
        assertEquals("134", limit.getText().toString());
        click(weibo.findViewById(R.id.tv_right));
        // Posting finishes the screen; the stub API keeps the posted text in lastText.
        await(() -> weibo.isFinishing());
        assertEquals("春节值班安排", ShareWeiboApi.lastText);
    }
}
