/*
 * Pairs an int type with two message holders, a Hyphenate EMMessage and a NativeMessage. Nothing
 * here ties the type value to which holder is set, so callers must agree on that themselves.
 */
package com.dalmevio.rentagent.ui.home.entity.common;

import com.hyphenate.chat.EMMessage;

public class DialogMessage {
	private EMMessage emMessage;
	private int type;
	private NativeMessage nativeMessage;

	public EMMessage getEmMessage() {
		return emMessage;
	}

	public void setEmMessage(EMMessage emMessage) {
		this.emMessage = emMessage;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public NativeMessage getNativeMessage() {
		return nativeMessage;
	}

	public void setNativeMessage(NativeMessage nativeMessage) {
		this.nativeMessage = nativeMessage;
	}
}
