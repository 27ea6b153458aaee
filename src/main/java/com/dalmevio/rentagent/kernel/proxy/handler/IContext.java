/*
 * Supplies the Android context that handlers use for toasts, strings and dialogs.
 */
package com.dalmevio.rentagent.kernel.proxy.handler;

import android.content.Context;

public interface IContext {
	Context getContext();
}
