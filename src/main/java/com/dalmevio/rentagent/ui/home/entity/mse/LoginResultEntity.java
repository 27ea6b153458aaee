/*
 * Carries a login result with a status, a token and two instant messaging values. These are the
 * same four string fields as LoginEntity in the login package, but in a separate type, so values
 * cannot be passed between the two without copying.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 登录结果
 */
public class LoginResultEntity extends BaseEntity {

	/**	登录状态*/
	private String status;
	/**	im的app key*/
	private String im_app_key;
	/**	im账号*/
	private String im_user;
	/**	token*/
	private String token;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIm_app_key() {
		return im_app_key;
	}

	public void setIm_app_key(String im_app_key) {
		this.im_app_key = im_app_key;
	}

	public String getIm_user() {
		return im_user;
	}

	public void setIm_user(String im_user) {
		this.im_user = im_user;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
