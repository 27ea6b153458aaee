/*
 * Drives the house photo features end to end under Robolectric with native graphics, logged in
 * against the stub backend. Each test saves photos for a record through a direct backend call, or
 * reaches a record page from the main screen. It then runs an ActionEntity through ActionUtil as a
 * page button would, follows to the screen that opens and checks the image grid, the swipeable
 * preview with its save button, or the upload-by-type screen. The helpers only build actions and
 * walk views; they keep no state between calls, and the @After hook ends the process after every
 * test.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.image;

import static com.dalmevio.rentagent.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.StartApp;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.qrcode.PunchJobsTest;
import com.dalmevio.rentagent.ui.discover.DiscoverJobsTest;
import com.dalmevio.rentagent.ui.home.entity.NavPreviewImage;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.PagesJobsTest;
import com.dalmevio.rentagent.util.mse.ActionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The house photo jobs, logged in, from a record page's actions, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HousePhotoJobsTest {

    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
    }

    /** Runs a record page's action as its button does. */
    private static Activity action(Activity page, String type, String uri, String uriParam, String title) {
        // Same as the six-argument form with a null select type, which is what setSelect_type
        // receives.
        return action(page, type, uri, uriParam, title, null);
    }

    private static Activity action(Activity page, String type, String uri, String uriParam, String title, String types) {
        ActionEntity action = new ActionEntity();
        action.setSelect_type(types);
        action.setType(type);
        action.setUri(uri);
        action.setUri_param(uriParam);
        action.setTitle(title);
        // ActionUtil gets no handler and two empty maps; after ActionClick, StartApp.follow
        // answers the screen opened from page.
        new ActionUtil(page, action, null, new HashMap<String, Object>(), new HashMap<String, Object>(), title).ActionClick();
        return StartApp.follow(page);
    }

    /** A record with two photos, and its image list screen opened from a logged-in page. */
    private static Activity imageList(String house, String photo) throws Exception {
        // Saves two images for the record: 卧室 (type 2) at the plain URL and 客厅 (type 1) at the URL
        // plus "?big". The tests expect 客厅, saved second, at grid position 0.
        DiscoverJobsTest.call("/house/saveImages", "token", DiscoverJobsTest.token("13800000001", "123456"),
                "house_id", house, "images", "[{\"type\":\"2\",\"name\":\"卧室\",\"url\":\"" + photo + "\"},"
                        + "{\"type\":\"1\",\"name\":\"客厅\",\"url\":\"" + photo + "?big\"}]");
        Activity main = PunchJobsTest.mainScreen();
        return action(main, "imageList", "/house/imageList", "{\"house_id\":\"" + house + "\"}", "房源图片");
    }

    @Test
    public void theImageListShowsTheRecordsPhotosTitledOrNoDataAndAPhotoOpensThePreview() throws Exception {
        // The stub backend serves this file, so the grid and the preview load a real image.
        String photo = StartApp.backend().url() + "/files/avatar.png";
        Activity list = imageList("7", photo);
        GridView grid = (GridView) list.findViewById(R.id.gridview);
        // The adapter is set only after the list loads, so the count is read only once it exists.
        await(() -> grid.getAdapter() != null);
        assertEquals("房源图片", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("客厅", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_title)).getText().toString());
        // Position 0 is 客厅, so the preview's NavPreviewImage must point at the "?big" URL at its
        // current position.
        shadowOf(grid).performItemClick(0);
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreviewHouseImageActivity.class.getName(), preview.getComponent().getClassName());
        NavPreviewImage shown = (NavPreviewImage) preview.getSerializableExtra("entity");
        assertEquals(photo + "?big", shown.getData().get(shown.getPosition()));
        // No photos are saved for house 8 in this test, so the same action must end on the no_data
        // view.
        Activity none = action(list, "imageList", "/house/imageList", "{\"house_id\":\"8\"}", "房源图片");
        await(() -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void thePreviewSwipesWithTitlesTapTogglesTheBarAndSaveWritesToPictures() throws Exception {
        // The external storage is marked as mounted, so that the save step has somewhere to write.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Activity list = imageList("9", StartApp.backend().url() + "/files/avatar.png");
        GridView grid = (GridView) list.findViewById(R.id.gridview);
        await(() -> grid.getAdapter() != null);
        // Item 1 is 卧室, so the preview opens on it; moving the pager to page 0 must switch the
        // title to 客厅.
        shadowOf(grid).performItemClick(1);
        Activity preview = StartApp.follow(list);
        TextView title = (TextView) preview.findViewById(R.id.tv_title);
        assertEquals("卧室", title.getText().toString());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) preview.findViewById(R.id.pager);
        pager.setCurrentItem(0);
        assertEquals("客厅", title.getText().toString());
        uk.co.senab.photoview.PhotoView photo = (uk.co.senab.photoview.PhotoView) pager.getChildAt(0).findViewById(R.id.image);
        // Each photo tap toggles the title bar: the first tap hides it (GONE), the second shows it
        // again.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertEquals(View.GONE, preview.findViewById(R.id.title_bar).getVisibility());
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.title_bar).getVisibility());
        // The expected file name is the image URL's last segment, "?big" included, under Pictures.
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/avatar.png?big");
        // tv_right is clicked again on every poll until the file has bytes; File.length answers 0
        // while the file does not exist yet.
        await(() -> {
            StartApp.click(preview.findViewById(R.id.tv_right));
            return saved.length() > 0;
        });
    }

    /** The row's photo tiles, the add tile last. */
    private static ViewGroup tiles(Activity upload) {
        // Only the first row under ll_rows is used; its ll_container holds the photo tiles, with
        // the add tile always last.
        return (ViewGroup) ((ViewGroup) upload.findViewById(R.id.ll_rows)).getChildAt(0).findViewById(R.id.ll_container);
    }

    /** Adds a photo to the first row from the album (the system picker answers with a file). */
    private static void addFromAlbum(Activity upload, File picture) {
        ViewGroup tiles = tiles(upload);
        // Tapping the add tile's image_holder shows a choice dialog; item 1 starts the picker for
        // a result, which is then answered with RESULT_OK and a file Uri.
        StartApp.click(tiles.getChildAt(tiles.getChildCount() - 1).findViewById(R.id.image_holder));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static String tip() {
        // Reads the tip from the toast's own view. This works only for toasts that have a view
        // with toast_tips_message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tips_message)).getText().toString();
    }

    @Test
    public void uploadByTypeChecksTheTypeRetriesAFailedUploadDeletesAndTheRecordHoldsThePhotos() throws Exception {
        // A 40×30 PNG in the cache dir; its width of 40 is checked again after the upload round
        // trip.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity detail = action(PunchJobsTest.mainScreen(), "detail", "/house/page/detail", "{\"id\":\"10\"}", "");
        await(() -> StartApp.texts(detail.getWindow().getDecorView()).contains("上传图片"));
        View button = PagesJobsTest.byText(detail.getWindow().getDecorView(), "上传图片");
        // The label itself may not take clicks, so the loop climbs the parents to the first one
        // with a click listener.
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        StartApp.click(button);
        Activity upload = StartApp.follow(detail);
        addFromAlbum(upload, picture);
        addFromAlbum(upload, picture);
        // Two photos and the add tile make 3 children; deleting tile 1 leaves one photo plus the
        // add tile, so 2.
        assertEquals(3, tiles(upload).getChildCount());
        StartApp.click(tiles(upload).getChildAt(1).findViewById(R.id.delete_image));
        assertEquals(2, tiles(upload).getChildCount());
        // Submitting before a type is chosen must be refused with the main_me_type_empty tip.
        StartApp.click(upload.findViewById(R.id.tv_right));
        assertEquals(upload.getString(R.string.main_me_type_empty), tip());
        StartApp.click(((ViewGroup) upload.findViewById(R.id.ll_rows)).getChildAt(0).findViewById(R.id.tv_type));
        Intent choose = shadowOf(upload).getNextStartedActivityForResult().intent;
        // The type picker is built by hand from the captured intent. First item 0 of each of its
        // two lists is picked, then its result is handed back, which labels the row "客厅 朝南".
        Activity types = org.robolectric.Robolectric.buildActivity(ImageTypeSelectActivity.class, choose).setup().get();
        ViewGroup twoLines = (ViewGroup) types.findViewById(R.id.two_line_contacts);
        shadowOf((ListView) twoLines.getChildAt(0)).performItemClick(0);
        shadowOf((ListView) twoLines.getChildAt(1)).performItemClick(0);
        shadowOf(upload).receiveResult(choose, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        TextView type = (TextView) ((ViewGroup) upload.findViewById(R.id.ll_rows)).getChildAt(0).findViewById(R.id.tv_type);
        assertEquals("客厅 朝南", type.getText().toString());
        // HOST is pointed at port 1 on the loopback address, so the upload fails and the tile's
        // rl_fail overlay shows. HOST is restored before tapping rl_fail retries the upload and
        // the overlay hides.
        String host = UrlManager.HOST;
        UrlManager.HOST = "http://127.0.0.1:1";
        StartApp.click(upload.findViewById(R.id.tv_right));
        await(() -> tiles(upload).getChildAt(0).findViewById(R.id.rl_fail).getVisibility() == View.VISIBLE);
        UrlManager.HOST = host;
        StartApp.click(tiles(upload).getChildAt(0).findViewById(R.id.rl_fail));
        await(() -> tiles(upload).getChildAt(0).findViewById(R.id.rl_fail).getVisibility() == View.GONE);
        // With every photo uploaded, the third submit finishes the screen.
        StartApp.click(upload.findViewById(R.id.tv_right));
        await(upload::isFinishing);
        // The reopened detail must show the chosen type and an image counter of "1/1".
        Activity shown = action(detail, "detail", "/house/page/detail", "{\"id\":\"10\"}", "");
        await(() -> StartApp.texts(shown.getWindow().getDecorView()).contains("客厅 朝南"));
        assertEquals("1/1", ((TextView) shown.findViewById(R.id.tv_imgDes)).getText().toString());
        // Fetches the record's first image back from the backend; a decoded width of 40 shows that
        // the uploaded bytes are the test bitmap.
        String url = DiscoverJobsTest.call("/house/imageList", "token", DiscoverJobsTest.token("13800000001", "123456"),
                "house_id", "10").getJSONArray("data").getJSONObject(0).getString("url");
        assertEquals(40, BitmapFactory.decodeStream(new URL(url).openStream()).getWidth());
    }
}
