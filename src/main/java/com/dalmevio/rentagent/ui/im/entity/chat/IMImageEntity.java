/*
 * Holds an image message's remote address, local path and pixel size; width and height stay 0
 * until set.
 */
package com.dalmevio.rentagent.ui.im.entity.chat;

/**
 * 图片消息
 */
public class IMImageEntity extends IMBaseEntity {

	/**	图片的远程地址*/
	private String urlRemote;
	/**	图片的本地路径*/
	private String urlLocal;
	/**	宽*/
	private int width;
	/**	高*/
	private int height;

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

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
