/*
 * Ties an activity's lifecycle to the async helper base, using an ActivityHandler built for that
 * activity, and handles forced sign-out. Listeners for four event types are registered in onResume
 * and removed in onPause, so only a resumed activity reacts. A logout, token-expiry or
 * ADDFOLLOWFORCE event clears the token, broadcasts a kill intent and opens login in a fresh task.
 */
package com.dalmevio.rentagent.kernel.proxyhelper;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.kernel.control.base.BaseControl;
import com.dalmevio.rentagent.kernel.event.message.EventCenter;
import com.dalmevio.rentagent.kernel.event.message.EventMessage;
import com.dalmevio.rentagent.kernel.event.message.MessageType;
import com.dalmevio.rentagent.kernel.proxy.handler.ActivityHandler;
import com.dalmevio.rentagent.ui.activity.LoginActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;

/**
 *	页面异步操作控制，生命周期控制
 **/
public class ActivityHelper<T extends BaseControl, R extends BaseActivity> extends BaseAsyncHelper<T, R> {


	/**
	 * Set before the super calls in onResume and onPause, so isPause() reflects the latest
	 * lifecycle step.
	 */
	private boolean isPause;
	public ActivityHelper(R refrenceObj) {
		super(refrenceObj, new ActivityHandler(refrenceObj));
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onResume() {
		isPause = false;
		super.onResume();
		//注册强制登出的事件
		EventCenter.getInstance().regiestListener(this,MessageType.FORLOGINOUT);
		EventCenter.getInstance().regiestListener(this, MessageType.ADDFOLLOWFORCE);
		EventCenter.getInstance().regiestListener(this, MessageType.TOKENEXPRICE);
		EventCenter.getInstance().regiestListener(this, MessageType.APPUPDATEFROCE);
    }

	@Override
	public void onPause() {
		isPause = true;
		super.onPause();
		// Each type registered in onResume is removed here, keeping registrations balanced across
		// resume and pause cycles.
		EventCenter.getInstance().unregiestListener(this,MessageType.FORLOGINOUT);
		EventCenter.getInstance().unregiestListener(this, MessageType.ADDFOLLOWFORCE);
		EventCenter.getInstance().unregiestListener(this, MessageType.TOKENEXPRICE);
		EventCenter.getInstance().unregiestListener(this, MessageType.APPUPDATEFROCE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	
	public boolean onOptionsItemSelected(final MenuItem item) {
		 boolean result=false;
	        switch (item.getItemId()) {
	        // Only the home/up item is handled; any other item returns false so the caller can
	        // handle it.
	        case android.R.id.home:
	        	((BaseActivity) mReferenceObj).finish();
	        	result=true;
	            break;
	        }
	        return result;
	}

	
	public boolean isPause() {
		return isPause;
	}

	/**
	 * 处理各种通知
	 * @param message
     */
	@Override
	public void notifyed(final EventMessage message) {
		switch (message.messageType){
			case ADDFOLLOWFORCE:
			// APPUPDATEFROCE has no case here and reaches only the superclass.
			case FORLOGINOUT:
			case TOKENEXPRICE:
				//退出登录(强制退出登录)
				((BaseActivity)mReferenceObj).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 清除用户token
						UrlManager.cleanUpToken();
						// 关闭所有的Activity
						Intent intent = new Intent("kill");
						intent.setType("text/plain");
						((BaseActivity)mReferenceObj).sendBroadcast(intent);
						Intent i = new Intent((Context) mReferenceObj, LoginActivity.class);
						// 添加一个重新登录的标识
						i.putExtra("tokenexprice",true);
						// NEW_TASK with CLEAR_TASK makes login the root of a new task, removing
						// remaining activities; the tokenexprice extra marks a forced re-login.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						((BaseActivity)mReferenceObj).startActivity(i);
					}
				});

				break;
		}
		// Every message, handled here or not, is also passed to the base class.
		super.notifyed(message);
	}
}
