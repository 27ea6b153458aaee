/*
 * On each broadcast it receives, registers a new anonymous call-state listener with the telephony
 * service. The listener records in isChowPerson whether the ringing caller's number contains
 * "400"; the idle and off-hook branches leave the flag as it is.
 */
package com.dalmevio.rentagent.kernel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 手机状态监听器.
 * 
 */
public class PhoneReceiver extends BroadcastReceiver {

	private Context mContext;
	/**
	 * Written by the telephony callback when a call rings. It keeps its last value through
	 * off-hook and idle, so it describes the most recent ringing call.
	 */
	private boolean isChowPerson;

	public PhoneReceiver(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 获取电话管理器
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// 电话状态监听器，检测电话状态的改变
		tm.listen(new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				super.onCallStateChanged(state, incomingNumber);
				switch (state) {
				// 电话空闲状态
				case TelephonyManager.CALL_STATE_IDLE:
					if (!isChowPerson) {
					}
					break;
				// 电话摘机状态
				case TelephonyManager.CALL_STATE_OFFHOOK:

					break;
				// 电话响铃状态
				case TelephonyManager.CALL_STATE_RINGING:
					// incomingNumber 来电号码
						isChowPerson = incomingNumber.contains("400");
						break;
				}
			}
		}, PhoneStateListener.LISTEN_CALL_STATE);
	}
}
