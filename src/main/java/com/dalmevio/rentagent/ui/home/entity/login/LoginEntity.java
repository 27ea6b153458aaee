/*
 * Carries the reply to a login: a status string, a token and two values for the instant messaging
 * account.
 */
package com.dalmevio.rentagent.ui.home.entity.login;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 登录返回实体类
 */
public class LoginEntity extends BaseEntity {

	/**	登录状态，pass为通过*/
	private String status;
	/**	token*/
	private String token;
	/**	im账号*/
	private String im_user;
	/**	im的app key*/
	private String im_app_key;

	/**
	 * Returned as a raw string and null until set. Comparing it with the pass value is left to
	 * callers.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getIm_user() {
		return im_user;
	}

	public void setIm_user(String im_user) {
		this.im_user = im_user;
	}

	public String getIm_app_key() {
		return im_app_key;
	}

	public void setIm_app_key(String im_app_key) {
		this.im_app_key = im_app_key;
	}
}
