/*
 * Checked exception that, as an IOException subtype, passes through throws IOException signatures
 * and is caught by IOException handlers.
 */
package com.dalmevio.rentagent.util.exception;

import android.annotation.SuppressLint;

import java.io.IOException;

/**
 * 账号异常
 */
public class DalmevioCredentialsException extends IOException {

	public DalmevioCredentialsException() {
		super();
	}

	/**
	 * The lint suppression silences the Android API-level check on the IOException constructors
	 * that take a cause.
	 */
	@SuppressLint("NewApi")
	public DalmevioCredentialsException(Throwable cause) {
		super(cause);

	}

	public DalmevioCredentialsException(String detailMessage) {
		super(detailMessage);
	}

	@SuppressLint("NewApi")
	public DalmevioCredentialsException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}

}
