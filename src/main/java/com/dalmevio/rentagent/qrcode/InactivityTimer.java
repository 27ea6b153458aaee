/*
 * Finishes an activity once a background task has slept five minutes without being cancelled. Each
 * onActivity or onResume call cancels the running task and starts a new one; onPause and shutdown
 * only cancel.
 */
package com.dalmevio.rentagent.qrcode;

import android.app.Activity;
import android.os.AsyncTask;

import com.dalmevio.rentagent.qrcode.common.executor.AsyncTaskExecInterface;
import com.dalmevio.rentagent.qrcode.common.executor.AsyncTaskExecManager;

/**
 * 扫码页面闲置五分钟后自动关闭; 每次有动作 (onActivity) 重新计时.
 */
public final class InactivityTimer {

	/**
	 * 5 * 60 * 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final AsyncTaskExecInterface taskExec;
	private AsyncTask<Object, Object, Object> inactivityTask;

	InactivityTimer(Activity activity) {
		this.activity = activity;
		taskExec = new AsyncTaskExecManager().build();
		// The countdown starts as soon as the timer is constructed.
		onActivity();
	}

	public synchronized void onActivity() {
		cancel();
		inactivityTask = new InactivityAsyncTask();
		taskExec.execute(inactivityTask);
	}

	public synchronized void onPause() {
		cancel();
	}

	public synchronized void onResume() {
		onActivity();
	}

	private synchronized void cancel() {
		AsyncTask<?, ?, ?> task = inactivityTask;
		if (task != null) {
			// cancel(true) interrupts the sleeping task, which catches the interruption and
			// returns without finishing the activity.
			task.cancel(true);
			inactivityTask = null;
		}
	}

	public void shutdown() {
		cancel();
	}

	private final class InactivityAsyncTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... objects) {
			try {
				Thread.sleep(INACTIVITY_DELAY_MS);
				activity.finish();
			} catch (InterruptedException e) {
				// 被取消
			}
			return null;
		}
	}

}
