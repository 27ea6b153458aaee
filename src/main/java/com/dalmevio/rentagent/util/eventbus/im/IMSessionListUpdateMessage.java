/*
 * Immutable message carrying one int, fixed at construction and read through the public final
 * field.
 */
package com.dalmevio.rentagent.util.eventbus.im;

public class IMSessionListUpdateMessage {
	public final int message;

	public IMSessionListUpdateMessage(int message) {
		this.message = message;
	}
}
