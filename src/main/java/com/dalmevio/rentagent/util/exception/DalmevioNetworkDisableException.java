/*
 * Checked exception offering the four standard constructor forms, each forwarding to Exception.
 */
package com.dalmevio.rentagent.util.exception;

/**
 * 由于没有网络而抛出的异常
 */
public class DalmevioNetworkDisableException extends Exception {
	
	private static final long serialVersionUID = 7747246369614076711L;

	/**
	 * Implicitly calls super(), leaving both the message and the cause null.
	 */
	public DalmevioNetworkDisableException() {
		
	}
	
	//日常抛出网络异常
	public DalmevioNetworkDisableException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public DalmevioNetworkDisableException(String detailMessage) {
		super(detailMessage);
	}

	public DalmevioNetworkDisableException(Throwable throwable) {
		super(throwable);
	}
}
