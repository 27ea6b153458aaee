/*
 * Binds an async list adapter to the shared helper base, pairing it with an AsyAdapterHandler
 * created for that same adapter.
 */
package com.dalmevio.rentagent.kernel.proxyhelper;

import com.dalmevio.rentagent.kernel.control.base.BaseControl;
import com.dalmevio.rentagent.kernel.proxy.handler.AsyAdapterHandler;
import com.dalmevio.rentagent.ui.home.ui.adapter.base.BaseAsyncListAdapter;

/**
 *	BaseAdapter 专用的异步MessageControl
 **/
public class AdapterHelper<T extends BaseControl, R extends BaseAsyncListAdapter> extends BaseAsyncHelper<T, R> {


	
	public AdapterHelper(R refrenceObj) {
		super(refrenceObj,new AsyAdapterHandler(refrenceObj));
	}

}
