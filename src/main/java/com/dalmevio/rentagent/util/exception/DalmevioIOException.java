/*
 * IOException subtype whose constructors forward a message, optionally with a cause, to
 * IOException.
 */
package com.dalmevio.rentagent.util.exception;

import android.annotation.SuppressLint;

import java.io.IOException;

public class DalmevioIOException extends IOException {

	private static final long serialVersionUID = 1870937601922365227L;

	/**
	 * Keeps only the cause's message, so getCause() returns null afterwards; a null cause throws
	 * NullPointerException here.
	 */
	public DalmevioIOException(Throwable cause) {
		super(cause.getMessage());

	}

	public DalmevioIOException(String detailMessage) {
		super(detailMessage);
	}

	@SuppressLint("NewApi")
	public DalmevioIOException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}

}
