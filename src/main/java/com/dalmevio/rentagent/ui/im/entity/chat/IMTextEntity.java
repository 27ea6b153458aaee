/*
 * Holds the text of a text message.
 */
package com.dalmevio.rentagent.ui.im.entity.chat;

/**
 * 文字消息
 */
public class IMTextEntity extends IMBaseEntity {

	/**	文字*/
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
