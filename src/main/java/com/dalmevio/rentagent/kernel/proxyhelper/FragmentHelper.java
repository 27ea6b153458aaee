/*
 * Creates a FragmentHandler for the fragment and passes the control class straight to the base,
 * skipping the generic lookup; it adds onDestroyView, forwarded to the Control alongside the base
 * lifecycle calls.
 */
package com.dalmevio.rentagent.kernel.proxyhelper;

import android.support.v4.app.Fragment;

import com.dalmevio.rentagent.kernel.control.base.BaseControl;
import com.dalmevio.rentagent.kernel.proxy.handler.FragmentHandler;

/**
 *	Fragment 专用的异步控制; Fragment 基类不带泛型, 所以 Control 的类型由调用方给出
 **/
public class FragmentHelper<T extends BaseControl, R extends Fragment> extends BaseAsyncHelper<T, R> {

	public FragmentHelper(R refrenceObj, Class<T> controlClass) {
		super(refrenceObj, new FragmentHandler(refrenceObj), controlClass);
	}

	public void onDestroyView() {
		mControl.onDestroyView();
	}
}
