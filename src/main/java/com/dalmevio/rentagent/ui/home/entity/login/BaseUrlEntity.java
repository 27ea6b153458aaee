/*
 * Holds two address strings, uri and wap_uri, with getters and setters; extending BaseEntity lets
 * it be used as that base type.
 */
package com.dalmevio.rentagent.ui.home.entity.login;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 获取到base_url
 */
public class BaseUrlEntity extends BaseEntity {

	/**	uri*/
	private String uri;
	/**	wap_uri*/
	private String wap_uri;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getWap_uri() {
		return wap_uri;
	}

	public void setWap_uri(String wap_uri) {
		this.wap_uri = wap_uri;
	}
}
