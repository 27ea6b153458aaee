package com.dalmevio.rentagent.util.exception;

/**
 * 接口获取到的数据为null
 */
public class NonException extends DalmevioServiceException {
	
	private static final long serialVersionUID = 1L;

	/**
	 * A subclass, so any catch of DalmevioServiceException also catches the null-data case.
	 */
	public NonException(Throwable cause) {
		super(cause);
	}
	
	public NonException(String detailMessage) {
		super(detailMessage);
	}
	
	public NonException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}
	
}
