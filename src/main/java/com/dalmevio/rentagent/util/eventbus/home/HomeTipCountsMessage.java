/*
 * Immutable message carrying one string, tipJson, fixed at construction; nothing here parses it.
 */
package com.dalmevio.rentagent.util.eventbus.home;

public class HomeTipCountsMessage {
	public final String tipJson;

	public HomeTipCountsMessage(String tipJson) {
		this.tipJson = tipJson;
	}
}
