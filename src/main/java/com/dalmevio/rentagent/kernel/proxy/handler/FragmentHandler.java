/*
 * Binds a handler to a support Fragment; checkAvailability returns null unless the fragment is
 * still referenced, added and attached to an activity, and getContext returns that activity, which
 * is null while detached.
 */
package com.dalmevio.rentagent.kernel.proxy.handler;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 *	Fragment 的 Handler; Fragment 未添加到页面时不处理消息
 **/
public class FragmentHandler extends BaseHandler<Fragment> {

	public FragmentHandler(Fragment target) {
		super(target);
	}

	@Override
	protected Fragment checkAvailability() {
		Fragment fragment = mReference.get();
		if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
			return null;
		}
		return fragment;
	}

	@Override
	public Context getContext() {
		Fragment fragment = mReference.get();
		return fragment == null ? null : fragment.getActivity();
	}
}
