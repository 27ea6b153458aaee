/*
 * Turns a scanned punch code into an attendance punch. checkCode accepts only text beginning with
 * "on" or "off"; bondQRcodeToUserServer stores it in punch_code and starts a location request, and
 * the first usable location fix sends a GET request with the code and the fix's longitude and
 * latitude. LOCK_OPEN_AND_CLOSE_PUNCH_CODE is set when location starts and cleared by the first
 * punch, so repeated fixes from the shared LocationEngine send one request. The server reply is
 * shown in a dialog whose confirm button closes the screen, and a reply carrying data.uri also
 * uploads a screenshot of that dialog through mControl.
 */
package com.dalmevio.rentagent.qrcode.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.EallNetworkFactory;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.qrcode.entity.QRCodeEntity;
import com.dalmevio.rentagent.util.baidu.LocationEngine;
import com.dalmevio.rentagent.util.baidu.OnGetLocationListener;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.NetTool;
import com.dalmevio.rentagent.util.views.TipDialog;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打卡扫码
 * 
 * 
 */
public class PunchQrCodeActivity extends BaseQRcodeActivity implements OnGetLocationListener {
	/**
	 * Holds the last code accepted by checkCode; punchServer refuses to send while it is null or
	 * empty.
	 */
	private String punch_code;
	private LocationEngine mLocationEngine;
	private boolean SET_COMFIRM_TEXT_COLOR_GREEN = true;
	/**
	 * Guards against duplicate punches: it is true from startLocationAction until punchServer
	 * claims it.
	 */
	private boolean LOCK_OPEN_AND_CLOSE_PUNCH_CODE = true;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		tvTitle.setText(getResources().getString(R.string.qr_code));
		mLocationEngine = LocationEngine.getInstance();
		// Registers with the singleton engine; onDestroy unregisters, so callbacks stop once the
		// activity is gone.
		mLocationEngine.addGetLocationListener(this);
	}

	/**
	 * 绑定业务
	 */
	@Override
	protected void bondQRcodeToUserServer(String code) {
		// With no mControl the code is dropped and no location request starts.
		if (mControl != null) {
			// 保存条码
			this.punch_code = code;
			startLocationAction();
		}
	}

	/**
	 * 开始定位
	 */
	@Override
	protected void startLocationAction() {
		if (mLocationEngine == null) {
			mLocationEngine = LocationEngine.getInstance();
		}
		// Re-arms the punch guard so that a new scan after a finished punch can send again.
		LOCK_OPEN_AND_CLOSE_PUNCH_CODE = true;
		mLocationEngine.startGetLocation();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		viewfinderView.setBottomText(getString(R.string.qrcode_sacn_string));
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so the shared engine holds no reference to this activity
		// afterwards.
		LocationEngine.getInstance().removeGetLocationListener(this);
		super.onDestroy();
	}
	@Override
	public void finish() {
		super.finish();
	}
	@Override
	public void onPrepare() {
		Logger.d("准备定位");
	}

	/**
	 * 定位失败
	 */
	@Override
	public void onFailed() {
		Logger.d("定位失败");
		// Stops further location attempts. punch_code and the guard are left as they are, so a
		// later startLocationAction can try again.
		mLocationEngine.stopGetLocation();
		TipDialog.onOKDialog(this, "定位失败", "", true, SET_COMFIRM_TEXT_COLOR_GREEN);
	}

	/**
	 * 定位成功
	 */
	@Override
	public void onSucceed(BDLocation location) {
		// A fix without an address is ignored and location is left running.
		if (location != null && location.getAddress() != null) {
			// 停止定位
			mLocationEngine.stopGetLocation();
			// 保存经纬度信息
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			// Longitude comes first: for longitude 120.5 and latitude 30.25 this gives
			// "120.5,30.25", which punchServer splits back into its two parameters.
			String curLocation = lng + "," + lat;
			Logger.d("定位成功 curLocation " + curLocation);
			if (LOCK_OPEN_AND_CLOSE_PUNCH_CODE) {
				punchServer(curLocation);
			}
		}
	}

	/**
	 * 打卡
	 * 
	 * @param curLocation
	 *            经度,纬度
	 */
	private synchronized void punchServer(String curLocation) {

		// Checks and clears the guard in one synchronized step, so when several fixes arrive
		// together only the first sends a request.
		if (LOCK_OPEN_AND_CLOSE_PUNCH_CODE && !IsNullOrEmpty.isEmpty(punch_code)) {
			LOCK_OPEN_AND_CLOSE_PUNCH_CODE = false;
		} else {
			return;
		}
		EallNetworkFactory factory = new EallNetworkFactory(this);
		// 上传服务器成功的回调
		SuccessfulCallback successfulCallback = new SuccessfulCallback() {

			@Override
			public void success(String response) {
				// An empty body still counts as a successful punch and shows the default success
				// message.
				if (IsNullOrEmpty.isEmpty(response)) {
					TipDialog.onOKDialog(PunchQrCodeActivity.this, "打卡成功", "提示", true, SET_COMFIRM_TEXT_COLOR_GREEN,new TipDialog.SureListener() {
						
						@Override
						public void onClick(View view) {
							closeCurActivity();
						}
					});
				} else {
					try {

						JSONObject jsonObject = new JSONObject(response);

						if (jsonObject != null && jsonObject.has("data")) {
							JSONObject dataJson = jsonObject.getJSONObject("data");
							AlertDialog dialog;
							// When present, the server's desc text replaces the default success
							// message.
							if (dataJson != null && dataJson.has("desc")) {
								dialog = TipDialog.onOKDialog(PunchQrCodeActivity.this, dataJson.optString("desc"), "提示", true, SET_COMFIRM_TEXT_COLOR_GREEN,new TipDialog.SureListener() {
									
									@Override
									public void onClick(View view) {
										closeCurActivity();
									}
								});
							} else {
								dialog = TipDialog.onOKDialog(PunchQrCodeActivity.this, "打卡成功", "提示", true, SET_COMFIRM_TEXT_COLOR_GREEN,new TipDialog.SureListener() {
									
									@Override
									public void onClick(View view) {
										closeCurActivity();
									}
								});
							}
							// The dialog just shown is captured and uploaded only when data.uri is
							// present and non-empty.
							if (dataJson.has("uri") && !IsNullOrEmpty.isEmpty(dataJson.optString("uri"))) {
								uploadScreenshot(dialog, dataJson.optString("uri"));
							}

						} else {
							TipDialog.onOKDialog(PunchQrCodeActivity.this, "打卡成功", "提示", true, SET_COMFIRM_TEXT_COLOR_GREEN,new TipDialog.SureListener() {
								
								@Override
								public void onClick(View view) {
									closeCurActivity();
								}
							});
						}
					} catch (JSONException e) {
						// A body that is not valid JSON only prints the stack trace, so no dialog
						// appears.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void success(InputStream inputStream, long contentLength) {

			}
		};
		// 上传服务器失败的回调
		FailCallback failCallback = new FailCallback() {

			@Override
			public void fail(String response) {
				// Failure replies are handled the same way as success replies: an empty body, or
				// one without data.desc, shows the default failure message; otherwise desc is
				// shown.
				if (IsNullOrEmpty.isEmpty(response)) {
					TipDialog.onOKDialog(PunchQrCodeActivity.this, "打卡失败", "提示", true, SET_COMFIRM_TEXT_COLOR_GREEN,new TipDialog.SureListener() {
						
						@Override
						public void onClick(View view) {
							closeCurActivity();
						}
					});
				} else {
					try {

						JSONObject jsonObject = new JSONObject(response);

						if (jsonObject != null && jsonObject.has("data")) {
							JSONObject dataJson = jsonObject.getJSONObject("data");

							if (dataJson != null && dataJson.has("desc")) {
								TipDialog.onOKDialog(PunchQrCodeActivity.this, dataJson.optString("desc"), "提示", true, SET_COMFIRM_TEXT_COLOR_GREEN,new TipDialog.SureListener() {
									
									@Override
									public void onClick(View view) {
										closeCurActivity();
									}
								});
							} else {
								TipDialog.onOKDialog(PunchQrCodeActivity.this, "打卡失败", "提示", true, SET_COMFIRM_TEXT_COLOR_GREEN,new TipDialog.SureListener() {
									
									@Override
									public void onClick(View view) {
										closeCurActivity();
									}
								});
							}
						} else {
							TipDialog.onOKDialog(PunchQrCodeActivity.this, "打卡失败", "提示", true, SET_COMFIRM_TEXT_COLOR_GREEN,new TipDialog.SureListener() {
								
								@Override
								public void onClick(View view) {
									closeCurActivity();
								}
							});
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		};
		try {
			UrlManager urlManager = new UrlManager(getApplicationContext());
			// curLocation is "longitude,latitude" as built in onSucceed, so indices 0 and 1 map to
			// those two parameters.
			String[] tmpLocArr = curLocation.split(",");
			HashMap<String, String> params = new HashMap<>();
			params.put("longitude", tmpLocArr[0]);
			params.put("latitude", tmpLocArr[1]);
			params.put("code", punch_code);
			factory.get(urlManager.getQRCode(), params, successfulCallback, failCallback);

		} catch (Exception e) {
			// An exception while building or sending the request shows an error dialog. The guard
			// stays cleared, so only a new startLocationAction can send again.
			NetTool.showExceptionDialog(this, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 上传屏幕截图.
	 * 
	 * @param dialog 要截图的对话框
	 * @param uri 上传地址
	 */
	private void uploadScreenshot(Dialog dialog, String uri) {

		// Renders the dialog's root view to a bitmap, writes it to a file, and uploads it only if
		// the write succeeded.
		Bitmap bmp = getViewBitmap(dialog.getWindow().getDecorView());
		File file = saveFile(bmp);
		if (file != null) {
			mControl.uploadScreenshot(file, uri);
		}
	}

	/**
	 * 获取dialog的bitmap
	 * 
	 * @param contentView
	 * @return
	 */
	private Bitmap getViewBitmap(View contentView) {

		View view = contentView.getRootView();
		// Measuring with UNSPECIFIED and laying out at the measured size gives the view its
		// natural size before the drawing cache is built.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	/**
	 * 获取SDCard的路径（需已挂载）
	 * 
	 * @return
	 */
	private String getSDCardPath() {
		File sdcardDir = null;
		// When storage is not mounted, sdcardDir stays null and toString throws; saveFile catches
		// that and returns null, so no upload follows.
		boolean sdcardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		return sdcardDir.toString();
	}

	/**
	 * 保存图片
	 * 
	 * @param bitmap
	 * @return
	 */
	private File saveFile(Bitmap bitmap) {
		File file = null;
		try {
			String SavePath = getSDCardPath() + "/Demo/ScreenImages";
			File path = new File(SavePath);

			// 文件
			String filepath = SavePath + "/" + "Screen_1" + ".png";
			file = new File(filepath);
			if (!path.exists()) {
				path.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = null;
			fos = new FileOutputStream(file);
			if (null != fos) {
				// The quality argument is ignored for PNG, which is lossless; the bitmap is
				// recycled only after it has been written.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
				bitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null, which uploadScreenshot treats as nothing to upload.
			file = null;
		}
		return file;
	}

	public void bunchQRCodeCallBack() {
		// Reads the entity stored under "QRCodeEntity" in mModel and shows its desc; confirming
		// closes the screen.
		QRCodeEntity QREntity = (QRCodeEntity) mModel.get("QRCodeEntity");
		TipDialog.onOKDialog(PunchQrCodeActivity.this, QREntity.getDesc(), "", true, SET_COMFIRM_TEXT_COLOR_GREEN,new TipDialog.SureListener() {
			
			@Override
			public void onClick(View view) {
				closeCurActivity();
			}
		});
	}

	@Override
	protected boolean checkCode(String code) {
		// Example: codes starting with "on" or "off" pass, while "abc" or an empty string shows
		// the invalid-code dialog and stops the flow before any location request.
		if (TextUtils.isEmpty(code) || (!code.startsWith("on") && !code.startsWith("off"))) {
			TipDialog.onOKDialog(this,getString(R.string.invalid_qr_code), "", true, true);
			return false;
		}
		return true;
	}
}
