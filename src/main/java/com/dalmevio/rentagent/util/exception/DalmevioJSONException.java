/*
 * Plain checked exception whose constructors pass message and cause straight to Exception, so
 * IOException handlers do not catch it.
 */
package com.dalmevio.rentagent.util.exception;

public class DalmevioJSONException extends Exception {

	private static final long serialVersionUID = 1L;

	public DalmevioJSONException(Throwable cause) {
		super(cause);
	}

	public DalmevioJSONException(String detailMessage) {
		super(detailMessage);
	}

	public DalmevioJSONException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}

}
