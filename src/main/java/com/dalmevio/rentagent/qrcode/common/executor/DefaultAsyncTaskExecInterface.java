/*
 * Runs a task through AsyncTask.execute, leaving the choice of executor to the platform default.
 */
package com.dalmevio.rentagent.qrcode.common.executor;

import android.os.AsyncTask;

/**
 * 默认方式: {@link AsyncTask#execute(Object[])}.
 */
public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

	@Override
	public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
		task.execute(args);
	}

}
