package com.dalmevio.rentagent.kernel.proxy.callback;

import java.lang.reflect.Method;

/**
 *	同步调用
 */
public interface Interceptor {
	/**
	 * 外部接口被调用
	 * @param proxy
	 */
    Object intercept(Object proxy,Method method, Object [] args) throws Throwable;
}
