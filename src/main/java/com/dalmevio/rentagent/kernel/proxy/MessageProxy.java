/*
 * Forwards obtain, send and clear calls to a single Handler, so a control posts to a page without
 * holding the page; a null handler fails on the first call.
 */
package com.dalmevio.rentagent.kernel.proxy;

import android.os.Handler;
import android.os.Message;

/**
 *	控制层到页面的消息通道: 控制层在工作线程中发送消息, 由页面的 Handler 在主线程处理
 **/
public class MessageProxy {
	private Handler mHandler;

	public MessageProxy(Handler handler) {
		mHandler = handler;
	}

	public Message obtionMessage(int what) {
		return mHandler.obtainMessage(what);
	}

	public void sendMessage(Message msg) {
		mHandler.sendMessage(msg);
	}

	/**
	 * 清除所有还未处理的消息
	 */
	public void clearAllMessage() {
		// Passing null removes every pending callback and message of this handler, not only those
		// with one what value.
		mHandler.removeCallbacksAndMessages(null);
	}
}
