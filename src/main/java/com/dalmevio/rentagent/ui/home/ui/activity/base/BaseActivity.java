/*
 * Base class for the app's screens, generic in the control type T. onCreate pins the font scale
 * and portrait orientation, creates an ActivityHelper and takes the model map, message proxy and
 * control from it, then registers a phone-state receiver. Each lifecycle callback is forwarded to
 * the helper. onResume subscribes the activity to nine EventCenter message types; onPause drops
 * the two update types and onStop drops the other seven. While subscribed, notifyed turns update
 * events into dialogs and new chat messages into sender lookups. onStart tints the status bar, and
 * activity results go to the shared share adapter.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dalmevio.rentagent.App;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.entity.appconfig.UpdateEntity;
import com.dalmevio.rentagent.kernel.common.IRefreshBack;
import com.dalmevio.rentagent.kernel.control.base.BaseControl;
import com.dalmevio.rentagent.kernel.event.message.EventCenter;
import com.dalmevio.rentagent.kernel.event.message.EventMessage;
import com.dalmevio.rentagent.kernel.event.message.MessageType;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.kernel.proxy.MessageProxy;
import com.dalmevio.rentagent.kernel.proxy.ModelMap;
import com.dalmevio.rentagent.kernel.proxyhelper.ActivityHelper;
import com.dalmevio.rentagent.kernel.receiver.PhoneReceiver;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.util.UserEntityUtil;
import com.dalmevio.rentagent.util.app.UmengUtil;
import com.dalmevio.rentagent.util.eventMessage.IMNewMsgEntity;
import com.dalmevio.rentagent.util.share.view.ShareAdapter;
import com.hyphenate.chat.EMMessage;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BaseActivity<T extends BaseControl> extends ActionBarActivity
		implements IRefreshBack, EventCenter.EventListener {

	/**
	 * Static, so it is one adapter for every activity; onActivityResult forwards each result to it
	 * whenever it is set.
	 */
	public static ShareAdapter mShareAdapter;

	private Boolean LOCK_OPEN_GPS = true;

	private ActivityHelper mHelper;
	protected ModelMap mModel;
	public T mControl;
	protected MessageProxy messageProxy;

	/**
	 * 注册广播
	 */
	private PhoneReceiver phoneReceiver;

	private static Boolean START_TIMER_TO_LOCAL_AGENT_INFO = true;

	/**
	 * 是否处于显示升级的状态，避免重复显示
	 */
	private boolean isShowUpgrade;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFontScale();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// initVar reads the model, proxy and control from mHelper, so it has to run after the
		// helper is created here.
		mHelper = new ActivityHelper<>(this);
		mHelper.onCreate();
		initVar();

		registerCallReceiver();
	}

	public void initVar() {
		mModel = mHelper.getModelMap();
		messageProxy = mHelper.getMessageProxy();
		// The cast to T is unchecked; it assumes the helper's control matches the subclass's type
		// argument.
		mControl = (T) mHelper.getControl();
	}

	/**
	 * Forces fontScale to 1 and sets scaledDensity equal to density, so sp sizes ignore the system
	 * font setting: with density 3.0 and a system font scale of 1.3, scaledDensity becomes 3.0
	 * rather than 3.9.
	 */
	private void initFontScale() {

		Configuration configuration = getResources().getConfiguration();
		configuration.fontScale = 1;// 1表示标准字体
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		metrics.scaledDensity = configuration.fontScale * metrics.density;
		getBaseContext().getResources().updateConfiguration(configuration,
				metrics);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (mShareAdapter != null) {
			mShareAdapter.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void startLocation() {
	}

	protected void startLocationAction() {
		startLocation();
	}

	// 沉浸式状态栏
	private int defaultStatusColor = R.color.primary_color;

	/**
	 * Subclasses override getStatusColor and useStatusColor; onStart uses them to decide whether
	 * to tint the status bar and with which color resource.
	 */
	protected int getStatusColor() {
		return defaultStatusColor;
	}

	protected boolean useStatusColor() {
		return true;
	}

	/**
	 * 设置状态栏背景状态
	 */
	public void initStatusColor(int res) {
		// res is a color resource id. On API 21 and above the color is set on the window directly;
		// below API 19 nothing is changed.
		Window window = getWindow();
		if (Build.VERSION.SDK_INT >= 21) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(res));

		} else if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			View statusBarView = new View(window.getContext());
			int statusBarHeight = getStatusBarHeight(window.getContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
			params.gravity = Gravity.TOP;
			statusBarView.setLayoutParams(params);
			statusBarView.setBackgroundColor(getResources().getColor(res));

			ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
			decorView.addView(statusBarView);

			// fitsSystemWindows on the first child of the content frame keeps the layout from
			// drawing under the translucent bar; the child is null when no content view has been
			// set yet.
			ViewGroup rootView = (ViewGroup) ((ViewGroup) this
					.findViewById(android.R.id.content)).getChildAt(0);
			if (rootView != null) {
				rootView.setFitsSystemWindows(true);
			}
		}

	}

	private int getStatusBarHeight(Context context) {
		int result = 0;
		Resources res = context.getResources();
		// Looks up the platform's status_bar_height dimension; when the id is not found the height
		// stays 0.
		int resourceId = res.getIdentifier("status_bar_height", "dimen",
				"android");
		if (resourceId > 0) {
			result = res.getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	public void notifyed(EventMessage message) {
		Logger.d(this.getClass().getSimpleName()
				+ " execute notify messageType :" + message.messageType);
		if (message.messageType.equals(MessageType.APPUPDATEFROCE)) {
			forUpdate(message);
		} else if (message.messageType.equals(MessageType.APPUPDATE)) {
			forNormalUpdate(message);
		} else if (message.messageType.equals(MessageType.IM_NEW_MESSAGE)) { // 接收到新消息
			dealWithNewMsgAction(message);
		}
	}

	/**
	 * 接收到新消息的事件回调
	 * 
	 * @param message
	 */
	private void dealWithNewMsgAction(EventMessage message) {
		// Only the first message of a batch is looked at. If its sender is already stored locally,
		// nothing happens; otherwise the control is asked to fetch the sender's details by IM
		// account.
		if (message.mData instanceof IMNewMsgEntity) {
			IMNewMsgEntity msgEntity = (IMNewMsgEntity) message.mData;
			List<EMMessage> list = msgEntity.getMsgLists();
			if (null == list || list.size() <= 0) {
				return;
			}
			EMMessage msg = list.get(0);
			if (msg == null) {
				return;
			}
			String fromImAccount = msg.getFrom();
			UserEntity fromUser = UserEntityUtil.getInstance()
					.findUserByUserName(fromImAccount);
			if (fromUser != null) {
				return;
			}
			mControl.getAddressDetailByImAccount(fromImAccount);
		}
	}

	/**
	 * Reads the fetched UserEntity from model key 1 and saves it only when no stored user has the
	 * same IM account, so repeated lookups do not create duplicate rows.
	 */
	public void getAddressDetailByImAccountCallBack() {
		UserEntity userEntity = (UserEntity) mModel.get(1);
		UserEntity fromUser = UserEntityUtil.getInstance().findUserByUserName(
				userEntity.getIm_account());
		if (fromUser != null) {
			return;
		}
		userEntity.save();// 将该用户存入数据库
	}

	/**
	 * 强制升级
	 * 
	 * @param message
	 */
	private void forUpdate(EventMessage message) {
		// Only force == 1 gives the non-cancelable dialog with a single update button; any other
		// value falls back to the normal dialog.
		final UpdateEntity entity = (UpdateEntity) message.mData;
		if (entity.getForce() == 1) {
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// isShowUpgrade is set once the dialog is shown and is not cleared on this
					// path, so later forced-update events on this activity show nothing more.
					if (!isShowUpgrade) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								BaseActivity.this);
						builder.setCancelable(false);
						String updateInfo = String
								.format(getResources()
										.getString(
												R.string.update_contents),
										"美丽屋经纪人");
						builder.setTitle(R.string.update_title);
						builder.setMessage(updateInfo);
						builder.setPositiveButton(R.string.update_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										// getLogout() == 1 makes updateVersionAction exit the app
										// and clear its cache before starting the update.
										boolean force = entity.getLogout() == 1;
										updateVersionAction(
                                                entity.getVersion(),
                                                entity.getUrl(),
                                                force
										);
									}

								});

						builder.show();
						isShowUpgrade = true;
					}
				}
			});
		} else {
			forNormalUpdate(message);
		}
	}

	/**
	 * 普通升级
	 * 
	 * @param message
	 */
	private void forNormalUpdate(EventMessage message) {
		final UpdateEntity entity = (UpdateEntity) message.mData;
		// The dialog is built inside runOnUiThread, so it runs on the UI thread whichever thread
		// delivered the event.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// This dialog does not check isShowUpgrade, so each normal-update event opens
				// another one; cancel only dismisses it.
				AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
				builder.setCancelable(false);
				String updateInfo = getResources().getString(
						R.string.update_normal_contents);
				builder.setTitle(R.string.update_title);
				builder.setMessage(updateInfo);
				builder.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								isShowUpgrade = false;
								boolean force = entity.getLogout() == 1;
								updateVersionAction(entity.getVersion(),
										entity.getUrl(), force);
							}

						});

				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						});

				builder.show();
			}
		});
	}

	protected void updateVersionAction(String version, String url,
			Boolean force) {

		// The steps run in order: an optional exit and cache clear, then a "kill" broadcast with
		// type text/plain, then the app updater's popup for this url and version.
		if (force) {
			NavigateManager.exitAppClearCache(this);
		}
		Intent intenthfm = new Intent("kill");
		intenthfm.setType("text/plain");
		this.sendBroadcast(intenthfm);
		App.getInstance().getUpdater().getUpdaterPopup(url, version).run();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu handling is left entirely to the helper, and its return value decides whether the
		// item counts as consumed.
		return mHelper.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(UmengUtil.TAG_ACTIVITY_END);
		MobclickAgent.onPause(this);
		mHelper.onPause();

		// The update types are dropped on pause, so update dialogs can only appear while the
		// activity is resumed; the remaining types stay subscribed until onStop.
		EventCenter.getInstance().unregiestListener(this,
				MessageType.APPUPDATEFROCE);
		EventCenter.getInstance()
				.unregiestListener(this, MessageType.APPUPDATE);

	}

	@Override
	protected void onStop() {

		// The helper is stopped before the framework's onStop, matching onStart and onResume,
		// where the helper is also called first.
		mHelper.onStop();

		super.onStop();

		EventCenter.getInstance().unregiestListener(this,
				MessageType.COMINGMESSAGE);
		EventCenter.getInstance().unregiestListener(this,
				MessageType.COMINGPUSH);
		EventCenter.getInstance().unregiestListener(this,
				MessageType.ORDER_GRABED);
		EventCenter.getInstance().unregiestListener(this,
				MessageType.ANNOUNCEMENT);
		EventCenter.getInstance().unregiestListener(this,
				MessageType.BAOBEIAPPLYPUSH);
		EventCenter.getInstance().unregiestListener(this,
				MessageType.BAOBEIAPPLYPUSHFEDDBACK);
		EventCenter.getInstance().unregiestListener(this, MessageType.IM_NEW_MESSAGE);

	}

	@Override
	protected void onDestroy() {
		mHelper.onDestroy();

		super.onDestroy();
		// Unregisters the phone-state receiver registered in onCreate; unRegisterReceiver nulls
		// the field, so a second call does nothing.
		unRegisterReceiver();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		mHelper.onStart();

		super.onStart();

		// The status bar is tinted on every start, not only on creation.
		if (useStatusColor()) {
			initStatusColor(getStatusColor());
		}

	}

	@Override
	protected void onResume() {

		mHelper.onResume();

		super.onResume();

		// 友盟统计 onResume
		MobclickAgent.onPageStart(UmengUtil.TAG_ACTIVITY_START);
		MobclickAgent.onResume(this);

		// Each resume subscribes all nine types again; onPause and onStop together unsubscribe the
		// same nine.
		EventCenter.getInstance().regiestListener(this,
				MessageType.COMINGMESSAGE);
		EventCenter.getInstance().regiestListener(this,
				MessageType.APPUPDATEFROCE);
		EventCenter.getInstance()
				.regiestListener(this, MessageType.APPUPDATE);

		EventCenter.getInstance().regiestListener(this,
				MessageType.COMINGPUSH);

		EventCenter.getInstance().regiestListener(this,
				MessageType.ORDER_GRABED);

		EventCenter.getInstance()
				.regiestListener(this, MessageType.ANNOUNCEMENT);

		EventCenter.getInstance().regiestListener(this,
				MessageType.BAOBEIAPPLYPUSH);

		EventCenter.getInstance().regiestListener(this,
				MessageType.BAOBEIAPPLYPUSHFEDDBACK);

		EventCenter.getInstance().regiestListener(this,
				MessageType.IM_NEW_MESSAGE);

		// Logs the resumed activity's class name in file:line form.
		Logger.i("current_view_activity", "(" + this.getClass().getSimpleName()
				+ ".java:1)");

	}

	@Override
	public void onRefresh(int requestCode, Bundle bundle) {

	}

	/**
	 * Reuses the existing receiver if there is one and registers it for the PHONE_STATE action.
	 */
	private void registerCallReceiver() {
		if (phoneReceiver == null) {
			phoneReceiver = new PhoneReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PHONE_STATE");
		registerReceiver(phoneReceiver, filter);
	}

	private void unRegisterReceiver() {
		if (phoneReceiver != null) {
			unregisterReceiver(phoneReceiver);
			phoneReceiver = null;
		}
	}

	/**
	 * 获取布局id
	 * 
	 * @return
	 */
	protected int getLayoutId() {
		// Default of 0 means no layout; subclasses override it to supply their own.
		return 0;
	}

}
