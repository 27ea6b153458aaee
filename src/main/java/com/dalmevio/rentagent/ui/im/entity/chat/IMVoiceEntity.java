/*
 * Holds a voice message's remote address, local path and length in whole seconds, which is 0 until
 * set.
 */
package com.dalmevio.rentagent.ui.im.entity.chat;

/**
 * 语音消息
 */
public class IMVoiceEntity extends IMBaseEntity {

	/**	语音的远程地址*/
	private String urlRemote;
	/**	语音的本地路径*/
	private String urlLocal;
	/**	时长（秒）*/
	private int length;

	public String getUrlRemote() {
		return urlRemote;
	}

	public void setUrlRemote(String urlRemote) {
		this.urlRemote = urlRemote;
	}

	public String getUrlLocal() {
		return urlLocal;
	}

	public void setUrlLocal(String urlLocal) {
		this.urlLocal = urlLocal;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
