/*
 * Runs a looper thread whose DecodeHandler receives frames, set up to read only QR codes as UTF-8.
 * A latch makes callers of getHandler wait until run has created that handler.
 */
package com.dalmevio.rentagent.qrcode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程: 带自己的 Looper, 在其上解码预览帧 (只认二维码).
 */
final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final Map<DecodeHintType, Object> hints;
	private Handler handler;
	private final CountDownLatch handlerInitLatch;

	DecodeThread(CaptureActivity activity) {
		this.activity = activity;
		handlerInitLatch = new CountDownLatch(1);
		hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
	}

	Handler getHandler() {
		try {
			// Blocks until run counts down. If interrupted first, it returns whatever handler is
			// set, possibly null.
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			// 继续
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}

}
