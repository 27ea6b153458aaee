package com.dalmevio.rentagent.qrcode.common.executor;

import android.os.AsyncTask;

/**
 * Abstracts away the method of executing an {@link AsyncTask}.
 *
 */
public interface AsyncTaskExecInterface {

    <T> void execute(AsyncTask<T, ?, ?> task, T... args);

}
