/*
 * Base capture screen that owns a CameraManager, toggles the flash from the title bar, and routes
 * decoded text through checkCode before handing it to the subclass's bondQRcodeToUserServer. Flash
 * and camera-close requests go through mHandler as message 1 and message 0, so both run on the
 * handler's thread after the current event rather than inside the click or finish call.
 */
package com.dalmevio.rentagent.qrcode.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.qrcode.CaptureActivity;
import com.dalmevio.rentagent.qrcode.camera.CameraManager;
import com.dalmevio.rentagent.util.views.TipDialog;
import com.google.zxing.Result;

/**
 * 扫描二维码父类.
 * 
 */
public abstract class BaseQRcodeActivity extends CaptureActivity {
	/**
	 * Mirrors the requested flash state. It is flipped before startLight is called, so it holds
	 * the state just requested.
	 */
	protected Boolean FLASH_LIGHT_FLAG = false;
	protected CameraManager mCameraManager;

	/**
	 * handle闪光灯切换与相机关闭信息.
	 */
	protected Handler mHandler = new Handler() {
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {// 切换闪光灯
				initCamareView();
			} else if (msg.what == 0) {// 关闭相机
				mCameraManager.closeCarema();
			}
		}
	};

	/**
	 * 切换闪光灯开关并更新按钮背景.
	 */
	private void initCamareView() {
		FLASH_LIGHT_FLAG = !FLASH_LIGHT_FLAG;
		mCameraManager.startLight(FLASH_LIGHT_FLAG);
		if (FLASH_LIGHT_FLAG) {
			tvRight.setBackground(getResources().getDrawable(
					R.drawable.icon_flash_light));
		} else {
			tvRight.setBackground(getResources().getDrawable(
					R.drawable.icon_flash_light_press));

		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		if (mCameraManager == null) {
			mCameraManager = new CameraManager(this);
		}
	}

	@Override
	protected void initTitleBar() {
		tvRight.setBackground(getResources().getDrawable(R.drawable.selector_flash_light_background));
		llBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeCurActivity();
			}
		});
		tvRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(1);
			}
		});
	}
	
	@Override
	public void handleDecode(Result rawResult, Bitmap barcode,
			float scaleFactor) {
		inactivityTimer.onActivity();
		// Starts empty so that if getText throws, checkCode still runs and shows the invalid-code
		// dialog.
		String code ="";
		try {
			code = rawResult.getText();
		} catch (Exception e) {
		}

		if (checkCode(code)) {
			bondQRcodeToUserServer(code);
		}
	}
	
	/**
	 * 验证二维码是否有效
	 */
	protected boolean checkCode(String code) {
		// Null and empty both count as invalid; subclasses can narrow the accepted codes further
		// by overriding this.
		if (TextUtils.isEmpty(code)) {
			TipDialog.onOKDialog(this,getString(R.string.invalid_qr_code), "", true, true);
			return false;
		}
		return true;
	}
	
	/**
	 * 二维码绑定到指定的服务器
	 */
	protected abstract void bondQRcodeToUserServer(String code);
	
	protected void closeCurActivity() {
		finish();
		mHandler.sendEmptyMessage(0);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Every finish, including the one reached from closeCurActivity, queues a camera close, so
		// callers that finish the activity need not close the camera themselves.
		mHandler.sendEmptyMessage(0);
	}
}
