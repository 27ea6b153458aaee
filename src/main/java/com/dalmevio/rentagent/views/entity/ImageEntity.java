/*
 * A plain data holder for one list image with a title plus normal and large image addresses. Every
 * accessor reads or writes its field directly, and all fields are null until set.
 */
package com.dalmevio.rentagent.views.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 图片列表中的图片
 */
public class ImageEntity extends BaseEntity {

	/**	标题*/
	private String title;
	/**	图片地址*/
	private String url;
	/**	大图地址*/
	private String big_url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBig_url() {
		return big_url;
	}

	public void setBig_url(String big_url) {
		this.big_url = big_url;
	}
}
