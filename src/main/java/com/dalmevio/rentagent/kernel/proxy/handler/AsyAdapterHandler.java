/*
 * Binds a handler to a list adapter; the adapter counts as available whenever the reference still
 * holds it, with no lifecycle check, and getContext asks the adapter, giving null once it is gone.
 */
package com.dalmevio.rentagent.kernel.proxy.handler;

import android.content.Context;

import com.dalmevio.rentagent.ui.home.ui.adapter.base.BaseAsyncListAdapter;

/**
 *	适配器的 Handler
 **/
public class AsyAdapterHandler extends BaseHandler<BaseAsyncListAdapter> {

	public AsyAdapterHandler(BaseAsyncListAdapter target) {
		super(target);
	}

	@Override
	protected BaseAsyncListAdapter checkAvailability() {
		return mReference.get();
	}

	@Override
	public Context getContext() {
		BaseAsyncListAdapter adapter = mReference.get();
		return adapter == null ? null : adapter.getContext();
	}
}
