/*
 * Tests the punch-by-QR flow: each test logs in through StartApp and opens the scanner from the
 * home header shortcut. It opens the camera by calling surfaceCreated itself, then feeds one
 * synthetic NV21 preview frame to Robolectric's shadow camera and waits for the result dialog. The
 * frame carries a QR code drawn with ZXing, so the app's decoder runs on real image data.
 * Process-wide statics are reset after each test, and other test classes use mainScreen as their
 * way in.
 */
package com.dalmevio.rentagent.qrcode;

import static com.dalmevio.rentagent.StartApp.await;
import static com.dalmevio.rentagent.StartApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.StartApp;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.qrcode.activity.PunchQrCodeActivity;
import com.dalmevio.rentagent.qrcode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The QR punch jobs from the home header's "扫一扫", logged in, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PunchJobsTest {

    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
    }

    /** Logs in as agent 101 through the login screen (SMS on a new device): the main screen. */
    public static Activity mainScreen() throws Exception {
        // City row 0; logIn types the password 123456 itself.
        return StartApp.logIn(StartApp.backend(), 0, "13800000001");
    }

    /** Taps the header shortcut with this label on the main screen's home tab. */
    public static Activity tapShortcut(Activity main, int label) throws Exception {
        // The shortcut is found by its tag, which must equal the label's text; follow then builds
        // the screen the tap started.
        click(main.getWindow().getDecorView().findViewWithTag(main.getString(label)));
        return StartApp.follow(main);
    }

    /** The text of the latest TipDialog. */
    static String dialogText() {
        // Returns the first shown dialog that has a warning_words view and is still showing, or
        // null; the awaits below poll for a non-null result.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = (TextView) dialog.findViewById(R.id.warning_words);
            if (text != null && dialog.isShowing()) {
                return text.getText().toString();
            }
        }
        return null;
    }

    /** Opens the scanner: the preview surface appears and the camera is open. */
    private static PunchQrCodeActivity scanner() throws Exception {
        PunchQrCodeActivity scan = (PunchQrCodeActivity) tapShortcut(mainScreen(), R.string.qr_code);
        // The test calls the holder callback itself with the preview view's holder; camera() below
        // finds the camera this opens.
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.preview_view)).getHolder());
        return scan;
    }

    private static Camera camera() throws Exception {
        // CameraManager keeps its camera in a static field, read here by reflection with a null
        // receiver.
        java.lang.reflect.Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(null);
    }

    /** Holds a 640x480 NV21 preview frame with the QR code of {@code text} inside the viewfinder up to the camera. */
    private static void show(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 at 640x480: 307200 luma bytes plus half as many for the interleaved chroma, 460800
        // in all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 200);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Dark modules are 10 and light ones 230 on a grey 200 background. They are placed
                // in rows 80 to 379 and columns 170 to 469, so the code lies inside the
                // viewfinder.
                frame[(80 + y) * 640 + 170 + x] = code.get(x, y) ? (byte) 10 : (byte) 230;
            }
        }
        // A chroma value of 128 means no colour, so the frame is plain grey.
        Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
        shadowOf(camera()).invokePreviewCallback(frame);
    }

    @Test
    public void aPunchCodeIsRecordedAtTheLocationAndTheScreenshotUploaded() throws Exception {
        // With storage mounted, the app saves a screenshot of the result and uploads it.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        scanner();
        show("on-office-1");
        await(() -> dialogText() != null);
        assertEquals("张伟上班打卡成功：北京市东城区东长安街", dialogText());
        // The backend's work plan page for the logged-in token lists the punch; the await waits
        // for the upload to appear as an image under /uploads/.
        String page = StartApp.backend().url() + "/wap/index/workplan?c_t=" + UrlManager.getTokenInfo();
        await(() -> read(page).contains("<img src=\"" + StartApp.backend().url() + "/uploads/"));
        assertTrue(read(page).contains("上班打卡"));
        // The greedy leading .* makes the group capture the src of the last img tag on the page.
        String shot = read(page).replaceAll("(?s).*<img src=\"([^\"]+)\".*", "$1");
        assertTrue(BitmapFactory.decodeStream(new URL(shot).openStream()).getWidth() > 0);
    }

    @Test
    public void aPunchWithoutExternalStorageStillShowsItsResult() throws Exception {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        scanner();
        show("on-office-1");
        await(() -> dialogText() != null); // the screenshot is not saved nor uploaded
        assertEquals("张伟上班打卡成功：北京市东城区东长安街", dialogText());
    }

    @Test
    public void anInvalidCodeShowsTheInvalidCodeMessage() throws Exception {
        PunchQrCodeActivity scan = scanner();
        // This text still decodes as a QR code, so the invalid-code message comes from the app's
        // own check of the content.
        show("https://example.com/not-a-punch");
        await(() -> dialogText() != null);
        assertEquals(scan.getString(R.string.invalid_qr_code), dialogText());
    }

    @Test
    public void theTorchButtonSwitchesTheLightAndLeavingClosesTheCamera() throws Exception {
        PunchQrCodeActivity scan = scanner();
        Camera camera = camera();
        // tv_right is the torch toggle: one tap turns the flash on, a second turns it off.
        click(scan.findViewById(R.id.tv_right));
        assertNotEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        click(scan.findViewById(R.id.tv_right));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        // Back finishes the screen, and the shadow camera records its release.
        click(scan.findViewById(R.id.ll_back));
        assertTrue(scan.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
    }

    public static String read(String url) throws Exception {
        // The \A delimiter makes the whole stream one token; an empty body has no token and gives
        // "".
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
