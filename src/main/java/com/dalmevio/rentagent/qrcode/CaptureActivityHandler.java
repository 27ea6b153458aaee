/*
 * Coordinates scanning on the UI thread. It starts the decode thread and preview, asks the camera
 * for one frame at a time for that thread, and reacts to the thread's replies. A failed decode
 * requests another frame right away. A success is passed to the activity and stops the loop until
 * a restart_preview message arrives.
 */
package com.dalmevio.rentagent.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.qrcode.camera.CameraManager;
import com.google.zxing.Result;

/**
 * 扫码界面的状态机: 预览中不断取帧交给解码线程, 解出后交给 CaptureActivity.handleDecode.
 */
public final class CaptureActivityHandler extends Handler {

	static final String BARCODE_BITMAP = "barcode_bitmap";
	static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private final CameraManager cameraManager;
	private State state;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity);
		decodeThread.start();
		// Starting in SUCCESS lets the restartPreviewAndDecode call below pass its check and
		// request the first frame.
		state = State.SUCCESS;
		this.cameraManager = cameraManager;
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = null;
			float scaleFactor = 1.0f;
			if (bundle != null) {
				barcode = bundle.getParcelable(BARCODE_BITMAP);
				scaleFactor = bundle.getFloat(BARCODE_SCALED_FACTOR);
			}
			activity.handleDecode((Result) message.obj, barcode, scaleFactor);
		} else if (message.what == R.id.decode_failed) {
			// 没解出, 再取一帧
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	/**
	 * 停止预览并等解码线程结束.
	 */
	public void quitSynchronously() {
		// DONE keeps restartPreviewAndDecode from requesting frames. The join waits at most 500 ms
		// for the decode thread's looper to quit.
		state = State.DONE;
		cameraManager.stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
		quit.sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续
		}
		// Replies that the decode thread posted before quitting are discarded, so they are not
		// handled after the pause.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			activity.drawViewfinder();
		}
	}

}
