/*
 * Filter that gives every method the same code, 0.
 */
package com.dalmevio.rentagent.kernel.proxy.filter;

import java.lang.reflect.Method;

/**
 *	方法过滤器; 所有方法都返回 0
 **/
public class AsyncMethodFilter implements InterceptorFilter {


	@Override
	public int accept(Method method) {
		return 0;
	}
}
