/*
 * Immutable message carrying one int, fixed at construction and read through the public final
 * field.
 */
package com.dalmevio.rentagent.util.eventbus;

public class EBContractsMessage {

	public final int message;

	public EBContractsMessage(int message) {
		this.message = message;
	}
}
