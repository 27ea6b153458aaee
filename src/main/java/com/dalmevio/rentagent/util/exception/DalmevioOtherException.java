/*
 * Checked exception with message, cause and empty forms; the cause-only form takes its message
 * from cause.toString().
 */
package com.dalmevio.rentagent.util.exception;

/**
 * 其他异常
 */
public class DalmevioOtherException extends Exception {

	private static final long serialVersionUID = 1L;

	public DalmevioOtherException(String msg) {
		super(msg);
	}

	public DalmevioOtherException() {
		super();
	}

	public DalmevioOtherException(Throwable cause) {
		super(cause);
	}
}
