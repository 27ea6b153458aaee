/*
 * Contract that maps a reflected method to an integer code.
 */
package com.dalmevio.rentagent.kernel.proxy.filter;

import java.lang.reflect.Method;

public interface InterceptorFilter {

	public int accept(Method method);


}
