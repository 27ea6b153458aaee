/*
 * Decodes one preview frame at a time on the decode thread's looper, reusing one ZXing reader. It
 * crops the frame to the on-screen viewfinder. If the activity has a handler, it replies with
 * either the result plus a thumbnail of the crop, or a failure that makes that handler request
 * another frame.
 */
package com.dalmevio.rentagent.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalmevio.rentagent.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * 在解码线程上解一帧预览; 成功把结果与截图发回界面, 失败请界面再取一帧.
 */
final class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	private final MultiFormatReader multiFormatReader;
	/**
	 * Cleared by the quit message; any message delivered after that is ignored.
	 */
	private boolean running = true;

	DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			running = false;
			// Ends Looper.loop in DecodeThread.run, so the thread finishes and the join in
			// quitSynchronously can return.
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(data, width, height);
		// The source is null while no framing rect exists, and the frame then counts as failed.
		if (source != null) {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try {
				rawResult = multiFormatReader.decodeWithState(bitmap);
			} catch (ReaderException re) {
				// 本帧没有二维码
			} finally {
				// Clears the reader's state after the attempt, so the next frame starts fresh.
				multiFormatReader.reset();
			}
		}

		// With no handler, as after the activity pauses, the outcome is dropped and no new frame
		// is requested.
		Handler handler = activity.getHandler();
		if (rawResult != null) {
			if (handler != null) {
				Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
				Bundle bundle = new Bundle();
				int[] pixels = source.renderThumbnail();
				int thumbnailWidth = source.getThumbnailWidth();
				int thumbnailHeight = source.getThumbnailHeight();
				Bitmap barcode = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, thumbnailHeight,
						Bitmap.Config.ARGB_8888);
				bundle.putParcelable(CaptureActivityHandler.BARCODE_BITMAP, barcode);
				// Thumbnail width over crop width; for example, a 337-pixel thumbnail of a
				// 675-pixel crop gives about 0.499.
				bundle.putFloat(CaptureActivityHandler.BARCODE_SCALED_FACTOR,
						(float) thumbnailWidth / source.getWidth());
				message.setData(bundle);
				message.sendToTarget();
			}
		} else {
			if (handler != null) {
				Message message = Message.obtain(handler, R.id.decode_failed);
				message.sendToTarget();
			}
		}
	}

}
