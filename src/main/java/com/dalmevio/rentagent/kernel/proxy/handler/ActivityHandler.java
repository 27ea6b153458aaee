/*
 * Binds a handler to a BaseActivity through the base class's reference; checkAvailability returns
 * null once the activity is gone or finishing, while getContext returns it for as long as the
 * reference holds it.
 */
package com.dalmevio.rentagent.kernel.proxy.handler;

import android.content.Context;

import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;

/**
 *	页面的 Handler; 页面结束后不再处理消息
 **/
public class ActivityHandler extends BaseHandler<BaseActivity> {

	public ActivityHandler(BaseActivity target) {
		super(target);
	}

	@Override
	protected BaseActivity checkAvailability() {
		BaseActivity activity = mReference.get();
		if (activity == null || activity.isFinishing()) {
			return null;
		}
		return activity;
	}

	@Override
	public Context getContext() {
		return mReference.get();
	}
}
