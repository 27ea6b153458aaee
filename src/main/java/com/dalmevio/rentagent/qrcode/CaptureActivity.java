/*
 * Runs a full-screen QR scan screen. On each resume it builds a new camera manager, opens the
 * camera once the preview surface exists, and starts a CaptureActivityHandler that feeds frames to
 * a decode thread. On pause it stops that handler, if any, and then releases the camera, in that
 * order. An InactivityTimer finishes the screen after a quiet period.
 */
package com.dalmevio.rentagent.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.SingleControl;
import com.dalmevio.rentagent.qrcode.camera.CameraManager;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;
import com.dalmevio.rentagent.util.views.TipDialog;
import com.google.zxing.Result;
import com.orhanobut.logger.Logger;

import java.io.IOException;

/**
 * 扫描二维码: 相机预览铺满屏幕, 取景框内的预览帧在解码线程上解码, 解出后交给 handleDecode.
 */
public class CaptureActivity extends BaseActivity<SingleControl> implements SurfaceHolder.Callback {

	protected TextView tvTitle;
	protected TextView tvRight;
	protected LinearLayout llBack;
	protected InactivityTimer inactivityTimer;
	protected ViewfinderView viewfinderView;

	private CameraManager cameraManager;
	private CaptureActivityHandler handler;
	private AmbientLightManager ambientLightManager;
	/**
	 * Whether the preview surface exists. The surface callbacks keep it current, and onResume uses
	 * it to choose between opening the camera at once and waiting for surfaceCreated.
	 */
	private boolean hasSurface;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.capture);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvRight = (TextView) findViewById(R.id.tv_right);
		llBack = (LinearLayout) findViewById(R.id.ll_back);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		ambientLightManager = new AmbientLightManager(this);

		initTitleBar();
		initView();
	}

	/**
	 * 标题栏: 默认只有返回.
	 */
	protected void initTitleBar() {
		llBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void initView() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在这里而不是 onCreate 里建, 取景框的大小要等相机打开后才算得出
		cameraManager = new CameraManager(getApplication());
		viewfinderView.setCameraManager(cameraManager);
		handler = null;

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// The surface can survive a pause, so no surfaceCreated may follow this resume to open the
		// camera.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
		ambientLightManager.start(cameraManager);
		inactivityTimer.onResume();
	}

	@Override
	protected void onPause() {
		// Stopping the handler first halts preview and the decode thread before closeDriver
		// releases the camera.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		ambientLightManager.stop();
		cameraManager.closeDriver();
		// Otherwise a surface created after the pause would reach surfaceCreated and open the
		// camera while the screen is paused.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			surfaceView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Opens the camera on the surface; the handler's constructor then starts preview and asks for
	 * the first frame. If opening fails, it logs and shows a dialog, and handler can stay null.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			cameraManager.openDriver(surfaceHolder);
			if (handler == null) {
				handler = new CaptureActivityHandler(this, cameraManager);
			}
			drawViewfinder();
		} catch (IOException ioe) {
			Logger.e(ioe, "open camera");
			TipDialog.onOKDialog(this, "无法打开相机", "", true, true);
		} catch (RuntimeException e) {
			Logger.e(e, "open camera");
			TipDialog.onOKDialog(this, "无法打开相机", "", true, true);
		}
	}

	/**
	 * 解出二维码.
	 *
	 * @param rawResult 解码结果
	 * @param barcode 解出时取景框内的画面
	 * @param scaleFactor barcode 相对预览帧的缩放
	 */
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		// Called on the UI thread by CaptureActivityHandler after a decode; here it only restarts
		// the inactivity countdown.
		inactivityTimer.onActivity();
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Null before the camera opens or after onPause; DecodeHandler then drops its result.
	 */
	public Handler getHandler() {
		return handler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}
}
