/*
 * Uses executeOnExecutor, which exists from API 11 on, hence the TargetApi mark on the class.
 */
package com.dalmevio.rentagent.qrcode.common.executor;

import android.annotation.TargetApi;
import android.os.AsyncTask;

/**
 * 在线程池上执行, 互不排队 (AsyncTaskExecManager 按类名加载).
 */
@TargetApi(11)
public final class HoneycombAsyncTaskExecInterface implements AsyncTaskExecInterface {

	@Override
	public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
	}

}
