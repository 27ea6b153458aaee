/*
 * Creates an AdapterHelper on itself during construction and keeps the model map and control it
 * yields.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter.base;

import android.content.Context;

import com.dalmevio.rentagent.kernel.control.base.BaseControl;
import com.dalmevio.rentagent.kernel.proxy.ModelMap;
import com.dalmevio.rentagent.kernel.proxyhelper.AdapterHelper;
import com.dalmevio.rentagent.ui.adapter.BaseListAdapter;

/**
 *	带控制层的列表适配器; 控制层的回调方法在适配器上按名字调用
 **/
public abstract class BaseAsyncListAdapter<C extends BaseControl, E> extends BaseListAdapter<E> {

	protected C mControl;
	protected ModelMap mModel;

	/**
	 * 构造结束前 mControl、mModel 已可用
	 */
	public BaseAsyncListAdapter(Context context) {
		super(context);
		AdapterHelper helper = new AdapterHelper(this);
		mModel = helper.getModelMap();
		// The cast is unchecked; a control of another type fails only when a subclass uses
		// mControl as C.
		mControl = (C) helper.getControl();
	}
}
