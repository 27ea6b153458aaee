/*
 * Tests the discover tab and the circle feeds. Each test logs in through PunchJobsTest.mainScreen,
 * opens tab 1 and then a circle by its row, and checks the feed through its adapter. Backend state
 * the app must find, such as colleagues' posts, pins, likes and comments, is created beforehand
 * over plain HTTP with call and token, as another device would. Feed helpers count only
 * DiscoveryItemEntity items, so header rows are skipped, and build a fresh row view each time so a
 * check sees the entity's current state. Media serves the album screen a picture library; its rows
 * are static, and each album test clears them first.
 */
package com.dalmevio.rentagent.ui.discover;

import static com.dalmevio.rentagent.StartApp.await;
import static com.dalmevio.rentagent.StartApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.GridView;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.StartApp;
import com.dalmevio.rentagent.qrcode.PunchJobsTest;
import com.dalmevio.rentagent.ui.discover.ui.activity.DiscoveryActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryItemEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The discover jobs from the program's start, logged in, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverJobsTest {

    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in through the login screen (SMS on a new device) and opens the main screen's discover tab. */
    static Activity discoverTab() throws Exception {
        // The logged-in agent shows as 张伟 in this class's checks.
        Activity main = PunchJobsTest.mainScreen();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // Tab 1 of the main screen's TabHost is the discover tab.
        click(tabs.getTabWidget().getChildTabViewAt(1));
        return main;
    }

    /** Opens the circle at {@code row} of the discover tab. */
    static DiscoveryActivity circle(Activity main, int row) throws Exception {
        ListView circles = (ListView) main.findViewById(R.id.lv_discovery);
        // The stub data has three circles; row numbers are positions in that list, and the circle
        // at row 1 is 战斗圈.
        await(() -> circles.getAdapter() != null && circles.getAdapter().getCount() == 3);
        shadowOf(circles).performItemClick(row);
        return (DiscoveryActivity) StartApp.follow(main);
    }

    @Test
    public void theDiscoverTabListsTheCirclesAndACircleOpensItsFeed() throws Exception {
        Activity main = discoverTab();
        ListView circles = (ListView) main.findViewById(R.id.lv_discovery);
        await(() -> circles.getAdapter() != null && circles.getAdapter().getCount() == 3);
        // getView with no recycled view builds row 1 from its current data; tips stays hidden
        // while the circle has no new messages.
        View row = circles.getAdapter().getView(1, null, circles);
        assertEquals("战斗圈", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tips).getVisibility());
        DiscoveryActivity feed = circle(main, 1);
        assertEquals("战斗圈", ((TextView) feed.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The data of a backend call made as another client (e.g. a colleague's phone). */
    public static JSONObject call(String path, String... params) throws Exception {
        // company_id is always 1; params alternate name and value, and each value is URL-encoded.
        // Example: call("/x", "msg", "a b") requests /x?company_id=1&msg=a+b. An odd number of
        // params throws ArrayIndexOutOfBoundsException.
        StringBuilder url = new StringBuilder(StartApp.backend().url() + path + "?company_id=1");
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Any reply whose code is not 0 fails the test, with the backend's desc as the
            // message.
            assertEquals(reply.getString("desc"), 0, reply.getIntValue("code"));
            return reply.getJSONObject("data");
        }
    }

    /** A token of the agent on another device, as that device's login gets one. */
    public static String token(String tel, String password) throws Exception {
        // Login, then smsVerify, both for the device other-phone; the token_seed of the second
        // reply is what call takes as token.
        call("/login/login", "tel", tel, "password", password, "c_u", "other-phone");
        return call("/login/smsVerify", "tel", tel, "device_id", "other-phone").getString("token_seed");
    }

    /** The position in the feed of the post with this text, or -1. */
    static int find(DiscoveryActivity feed, String content) {
        ListView list = feed.mPullToRefreshListView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items that are not posts, such as header rows, are skipped but still count toward
            // the returned position.
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DiscoveryItemEntity && content.equals(((DiscoveryItemEntity) item).getContent())) {
                return i;
            }
        }
        return -1;
    }

    /** A fresh view of the feed's row for the post with this text, once the feed shows it. */
    static View row(DiscoveryActivity feed, String content) throws Exception {
        // The index is looked up again after the wait, since loading can move the post.
        await(() -> find(feed, content) >= 0);
        ListView list = feed.mPullToRefreshListView;
        // A null convert view gives a new row, so a check sees the entity's current likes and
        // comments rather than a stale view.
        return list.getAdapter().getView(find(feed, content), null, list);
    }

    /** The text of the latest tip (TipTool's toast with its own view). */
    static String tip() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // TipTool's toast uses its own view; null when no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_tips_message)).getText().toString();
    }

    /**
     * Counts only posts, so header rows don't inflate the number.
     */
    static int posts(DiscoveryActivity feed) {
        int n = 0;
        for (int i = 0; i < feed.mPullToRefreshListView.getAdapter().getCount(); i++) {
            n += feed.mPullToRefreshListView.getAdapter().getItem(i) instanceof DiscoveryItemEntity ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theFeedShowsPinnedThenNewestTwentyAPageRefreshesAndShowsTheEmptyView() throws Exception {
        String colleague = token("13800000002", "654321");
        String picture = StartApp.backend().url() + "/files/avatar.png";
        // 21 posts in circle 2, the row-1 circle: one more than a page of 20.
        for (int i = 1; i <= 21; i++) {
            call("/dynamic/publishDynamic", "token", colleague, "circle", "2", "content", "post" + i, "pictures", picture);
        }
        // Page 2 of 20 holds the single post left over after the first 20; agent 101 then pins it.
        JSONArray second = call("/dynamic/getDynamicList", "token", colleague, "circle", "2", "page", "2",
                "page_size", "20").getJSONArray("data");
        call("/dynamic/pushDynamicTop", "token", token("13800000001", "123456"), "id",
                second.getJSONObject(0).getString("id"));
        Activity main = discoverTab();
        DiscoveryActivity feed = circle(main, 1);
        ListView list = feed.mPullToRefreshListView;
        // The first page holds 20 posts, with the pinned post1 just ahead of the newest, post21,
        // as the next line checks.
        await(() -> posts(feed) == 20);
        assertEquals(find(feed, "post21") - 1, find(feed, "post1"));
        View first = row(feed, "post1");
        assertEquals("李娜", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // The one picture given when publishing.
        assertEquals(1, ((android.widget.GridView) first.findViewById(R.id.gv_listView_main_gridView)).getAdapter().getCount());
        assertTrue(((TextView) first.findViewById(R.id.time)).getText().length() > 0);
        // Reports the last item as visible, then the idle state; together they make the feed load
        // its next page.
        feed.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
        feed.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // One more page brings all 21 posts.
        await(() -> posts(feed) == 21);
        call("/dynamic/publishDynamic", "token", colleague, "circle", "2", "content", "post22");
        // A pull-to-refresh reloads from the first page, so the new post22 shows right after the
        // pinned post.
        feed.onRefreshStarted(list);
        await(() -> find(feed, "post22") == find(feed, "post1") + 1);
        // The row-2 circle has no posts; its empty view shows the no-data text.
        DiscoveryActivity empty = circle(main, 2);
        await(() -> empty.findViewById(R.id.no_date) != null && empty.findViewById(R.id.no_date).isShown());
        assertEquals(empty.getString(R.string.discovery_no_data),
                ((TextView) empty.findViewById(R.id.tv_no_date)).getText().toString());
    }

    @Test
    public void likeOnceCommentReplyPinAndDeleteOwnPost() throws Exception {
        String colleague = token("13800000002", "654321");
        // At this point this is the colleague's only post in circle 1, so it is first on page 1
        // and its id can be read there.
        call("/dynamic/publishDynamic", "token", colleague, "circle", "1", "content", "theirs");
        String id = call("/dynamic/getDynamicList", "token", colleague, "circle", "1", "page", "1",
                "page_size", "20").getJSONArray("data").getJSONObject(0).getString("id");
        // A type 2 entry with a msg is a comment; it gives theirs an existing comment from 李娜.
        call("/dynamic/commentDynamic", "token", colleague, "id", id, "type", "2", "msg", "first", "is_reply", "0");
        // mine is published last, so it is newer than theirs and lies above it unless theirs is
        // pinned.
        call("/dynamic/publishDynamic", "token", token("13800000001", "123456"), "circle", "1", "content", "mine");
        DiscoveryActivity feed = circle(discoverTab(), 0);
        row(feed, "mine");
        DiscoveryItemEntity mine = (DiscoveryItemEntity) feed.mPullToRefreshListView.getAdapter().getItem(find(feed, "mine"));
        mine.setComment(null); // a post that comes without a comment block gets its first like and comment
        // One like by the logged-in agent adds 张伟 to the like line.
        click(row(feed, "mine").findViewById(R.id.thumb_up));
        await(() -> ((TextView) row(feed, "mine").findViewById(R.id.who_like)).getText().toString().contains("张伟"));
        mine.setComment(null);
        click(row(feed, "mine").findViewById(R.id.comment));
        ((EditText) feed.findViewById(R.id.message_content_edittext)).setText("first");
        click(feed.findViewById(R.id.send_message_btn));
        // The sent comment gives mine one comment row.
        await(() -> ((ListView) row(feed, "mine").findViewById(R.id.lv_comment)).getAdapter().getCount() == 1);
        click(row(feed, "theirs").findViewById(R.id.thumb_up));
        await(() -> ((TextView) row(feed, "theirs").findViewById(R.id.who_like)).getText().toString().contains("张伟"));
        click(row(feed, "theirs").findViewById(R.id.thumb_up));
        // A second like on the same post is refused with this tip.
        await(() -> "你已经点过赞了".equals(tip()));
        click(row(feed, "theirs").findViewById(R.id.comment));
        ((EditText) feed.findViewById(R.id.message_content_edittext)).setText("nice");
        click(feed.findViewById(R.id.send_message_btn));
        ListView comments = (ListView) row(feed, "theirs").findViewById(R.id.lv_comment);
        // 李娜's comment plus the agent's nice make two.
        await(() -> ((ListView) row(feed, "theirs").findViewById(R.id.lv_comment)).getAdapter().getCount() == 2);
        // Tapping 李娜's comment turns the input into a reply to her.
        click(comments.getAdapter().getView(0, null, comments));
        assertEquals("回复李娜", ((EditText) feed.findViewById(R.id.message_content_edittext)).getHint().toString());
        ((EditText) feed.findViewById(R.id.message_content_edittext)).setText("thanks");
        click(feed.findViewById(R.id.send_message_btn));
        await(() -> ((ListView) row(feed, "theirs").findViewById(R.id.lv_comment)).getAdapter().getCount() == 3);
        ListView all = (ListView) row(feed, "theirs").findViewById(R.id.lv_comment);
        // Tapping the second comment row leaves the input bar hidden.
        click(all.getAdapter().getView(1, null, all));
        assertEquals(View.GONE, feed.findViewById(R.id.input_relativelayout).getVisibility());
        JSONArray stored = call("/dynamic/getDynamicList", "token", colleague, "circle", "1", "page", "1",
                "page_size", "20").getJSONArray("data");
        // Read back as the colleague, the stored reply names 李娜 as its addressee.
        assertTrue(stored.toJSONString().contains("\"to_user_name\":\"李娜\""));
        click(row(feed, "theirs").findViewById(R.id.up_top));
        // Pinning asks for confirmation first; confirm_rl confirms it.
        click(ShadowAlertDialog.getLatestDialog().findViewById(R.id.confirm_rl));
        await(() -> "取消置顶".equals(((TextView) row(feed, "theirs").findViewById(R.id.up_top)).getText().toString()));
        // Once pinned, theirs lies above the newer mine.
        assertTrue(find(feed, "theirs") < find(feed, "mine"));
        click(row(feed, "theirs").findViewById(R.id.up_top));
        click(ShadowAlertDialog.getLatestDialog().findViewById(R.id.confirm_rl));
        // Once unpinned, theirs falls back below mine.
        await(() -> find(feed, "theirs") > find(feed, "mine"));
        // The colleague's post shows no delete control.
        assertEquals(View.GONE, row(feed, "theirs").findViewById(R.id.delete).getVisibility());
        click(row(feed, "mine").findViewById(R.id.delete));
        click(ShadowAlertDialog.getLatestDialog().findViewById(R.id.confirm_rl));
        // find gives -1 once the deleted post is gone from the feed.
        await(() -> find(feed, "mine") < 0);
    }

    /** The device's picture library as MediaStore serves it (host setup: Robolectric has no media provider). */
    public static class Media extends ContentProvider {
        /**
         * Each row is {file path, folder name}. The list is static so picture can add rows before
         * the provider is created, and because it is shared, tests clear it first.
         */
        static final java.util.List<String[]> rows = new java.util.ArrayList<String[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows are returned last-added first, and only for image media URIs; any other URI
            // gets an empty cursor with the requested columns.
            for (int i = rows.size() - 1; i >= 0 && uri.getPath().contains("images/media"); i--) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // _id is the index plus 1 and _data the path; every other requested column
                    // gets the folder name. Example: rows a.png and b.png in Camera, with columns
                    // _id, _data and one more, give first {"2", b.png's path, "Camera"}.
                    row[c] = projection[c].equals("_id") ? String.valueOf(i + 1)
                            : projection[c].equals("_data") ? rows.get(i)[0] : rows.get(i)[1];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes are not served: they give null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A picture file in the device's library, in this folder. */
    static void picture(String name, String folder) throws Exception {
        // A 40x30 PNG in the app's cache directory; the publish test later checks the width 40 on
        // the uploaded copy.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.rows.add(new String[] {file.getPath(), folder});
    }

    @Test
    public void aPictureUnpickedInThePreviewStaysUnpickedWhenTheBackKeyLeavesIt() throws Exception {
        Media.rows.clear();
        picture("a.png", "Camera");
        picture("b.png", "Camera");
        // Registers Media under the authority media, the one MediaStore URIs use.
        Robolectric.buildContentProvider(Media.class).create("media");
        DiscoveryActivity feed = circle(discoverTab(), 0);
        click(feed.findViewById(R.id.tv_right));
        Activity publish = StartApp.follow(feed);
        click(publish.findViewById(R.id.tv_add_image));
        Activity album = StartApp.follow(publish);
        GridView grid = (GridView) album.findViewById(R.id.gv_images);
        await(() -> grid.getAdapter().getCount() == 2);
        // Both pictures are picked before the preview opens.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.isselected));
        click(grid.getAdapter().getView(1, null, grid).findViewById(R.id.isselected));
        click(album.findViewById(R.id.tv_preview));
        Intent previewing = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity preview = StartApp.follow(album);
        // tv_right on the preview unpicks the picture shown there.
        click(preview.findViewById(R.id.tv_right));
        // The back key leaves the preview; its result is then handed to the album by hand.
        preview.onBackPressed();
        shadowOf(album).receiveResult(previewing, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // One of the two picked pictures remains; 9 is the most the album allows.
        assertEquals("完成(1/9)", ((TextView) album.findViewById(R.id.tv_right)).getText().toString());
    }

    @Test
    public void publishTextAndUpToNinePicturesPickedInTheAlbumAndTheFeedShowsThePost() throws Exception {
        Media.rows.clear();
        for (int i = 0; i < 10; i++) {
            // Ten pictures: eight in Camera and two in Screenshots.
            picture(i + ".png", i < 8 ? "Camera" : "Screenshots");
        }
        Robolectric.buildContentProvider(Media.class).create("media");
        DiscoveryActivity feed = circle(discoverTab(), 0);
        click(feed.findViewById(R.id.tv_right));
        Intent publishing = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity publish = StartApp.follow(feed);
        click(publish.findViewById(R.id.tv_right));
        // Publishing with no text and no pictures is refused with this tip.
        assertEquals(publish.getString(R.string.publish_dynamic_empty), tip());
        click(publish.findViewById(R.id.tv_add_image));
        Intent picking = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity album = StartApp.follow(publish);
        GridView grid = (GridView) album.findViewById(R.id.gv_images);
        ListView folders = (ListView) album.findViewById(R.id.lv_category);
        // Ten pictures in the grid; the folder list has three rows for the two folder names.
        await(() -> grid.getAdapter().getCount() == 10 && folders.getAdapter().getCount() == 3);
        for (int i = 0; i < 10; i++) {
            // Ten taps, but only nine pictures can be picked.
            click(grid.getAdapter().getView(i, null, grid).findViewById(R.id.isselected));
        }
        assertEquals("完成(9/9)", ((TextView) album.findViewById(R.id.tv_right)).getText().toString());
        click(album.findViewById(R.id.tv_right));
        shadowOf(publish).receiveResult(picking, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        GridView picked = (GridView) publish.findViewById(R.id.gv_images);
        assertEquals(9, picked.getAdapter().getCount());
        // The ninth picked picture opens in the preview, where tv_right asks to delete it and
        // confirm_rl confirms.
        shadowOf(picked).performItemClick(8);
        Intent previewing = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity preview = StartApp.follow(publish);
        click(preview.findViewById(R.id.tv_right));
        click(ShadowAlertDialog.getLatestDialog().findViewById(R.id.confirm_rl));
        shadowOf(publish).receiveResult(previewing, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // Eight remain once the delete is handed back.
        assertEquals(8, picked.getAdapter().getCount());
        ((EditText) publish.findViewById(R.id.et_content)).setText("eight pictures");
        click(publish.findViewById(R.id.tv_right));
        // Waits until the post is sent and the publish screen finishes.
        await(publish::isFinishing);
        // Only the result code is passed; the intent is null.
        shadowOf(feed).receiveResult(publishing, shadowOf(publish).getResultCode(), null);
        View row = row(feed, "eight pictures");
        GridView pictures = (GridView) row.findViewById(R.id.gv_listView_main_gridView);
        assertEquals(8, pictures.getAdapter().getCount());
        String url = ((DiscoveryItemEntity) feed.mPullToRefreshListView.getAdapter().getItem(find(feed, "eight pictures")))
                .getPictures().get(0);
        // The first URL serves the uploaded file, which decodes 40 pixels wide like the picture
        // made for it.
        assertEquals(40, BitmapFactory.decodeStream(new URL(url).openStream()).getWidth());
    }

    @Test
    public void newLikesAndCommentsShowTheirCountAndTheBannerOpensTheirList() throws Exception {
        String me = token("13800000001", "123456");
        String colleague = token("13800000002", "654321");
        // The logged-in agent's own post, which the colleague likes and comments on below.
        call("/dynamic/publishDynamic", "token", me, "circle", "1", "content", "asking");
        JSONArray feedRows = call("/dynamic/getDynamicList", "token", me, "circle", "1", "page", "1", "page_size", "20")
                .getJSONArray("data");
        String id = feedRows.getJSONObject(0).getString("id");
        // A type 1 entry with no msg is a like, the first new item.
        call("/dynamic/commentDynamic", "token", colleague, "id", id, "type", "1", "is_reply", "0");
        Activity main = discoverTab();
        ListView circles = (ListView) main.findViewById(R.id.lv_discovery);
        await(() -> circles.getAdapter() != null && circles.getAdapter().getCount() == 3);
        // The circle row's badge counts new likes and comments: 1 so far.
        assertEquals("1", ((TextView) circles.getAdapter().getView(0, null, circles).findViewById(R.id.tips)).getText().toString());
        TabWidget bar = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        // Leaving the tab while the comment is sent, then coming back, makes the tab fetch the
        // count again.
        click(bar.getChildTabViewAt(0));
        call("/dynamic/commentDynamic", "token", colleague, "id", id, "type", "2", "msg", "answer", "is_reply", "0");
        click(bar.getChildTabViewAt(1));
        await(() -> "2".equals(((TextView) circles.getAdapter().getView(0, null, circles).findViewById(R.id.tips)).getText().toString()));
        DiscoveryActivity feed = circle(main, 0);
        ListView list = feed.mPullToRefreshListView;
        // The banner is a list header, so it is item 0 of the list's adapter.
        await(() -> list.getHeaderViewsCount() > 0);
        View banner = list.getAdapter().getView(0, null, list);
        assertEquals("2条新消息", ((TextView) banner.findViewById(R.id.tv_head)).getText().toString());
        click(banner.findViewById(R.id.wrap_layout));
        Activity news = StartApp.follow(feed);
        ListView rows = (ListView) news.findViewById(R.id.lv_new_comment);
        // Both new items are listed: the comment first, then the like row.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        View comment = rows.getAdapter().getView(0, null, rows);
        assertEquals("李娜", ((TextView) comment.findViewById(R.id.name)).getText().toString());
        assertEquals("answer", ((TextView) comment.findViewById(R.id.comment)).getText().toString());
        assertEquals(View.VISIBLE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.who_like).getVisibility());
        // Opening the list marks the items read on the backend.
        assertEquals(0, call("/dynamic/newCommentCount", "token", me, "circle", "1").getIntValue("count"));
    }

    @Test
    public void aPostsPictureOpensTheFullScreenPreview() throws Exception {
        String picture = StartApp.backend().url() + "/files/avatar.png";
        // Two URLs to the same file, made distinct by their queries and joined by a comma.
        call("/dynamic/publishDynamic", "token", token("13800000002", "654321"), "circle", "1", "content", "two views",
                "pictures", picture + "?1," + picture + "?2");
        DiscoveryActivity feed = circle(discoverTab(), 0);
        GridView pictures = (GridView) row(feed, "two views").findViewById(R.id.gv_listView_main_gridView);
        // Tapping the second picture opens the pager on item 1 of 2.
        click(pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.iv_img));
        Activity preview = StartApp.follow(feed);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) preview.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
