/*
 * Plain holder for a message's text content and a modal id string; both stay null until they are
 * set.
 */
package com.dalmevio.rentagent.ui.home.entity.common;

public class NativeMessage {
	private String content;
	private String modalId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getModalId() {
		return modalId;
	}

	public void setModalId(String modalId) {
		this.modalId = modalId;
	}
}
