/*
 * Checked exception whose three constructors forward message and cause unchanged to Exception.
 */
package com.dalmevio.rentagent.util.exception;

/**
 * 接口请求结果解析异常
 */
public class DalmevioServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public DalmevioServiceException(Throwable cause) {
		super(cause);
	}

	public DalmevioServiceException(String detailMessage) {
		super(detailMessage);
	}

	public DalmevioServiceException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}
}
