/*
 * Holds one instant messaging contact shown on the home screen: avatar, account id and display
 * name, all strings that stay null until set.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 首页的im联系人
 */
public class IMEntity extends BaseEntity {

	/**	头像*/
	private String avatar;
	/**	im账号*/
	private String im_user;
	/**	姓名*/
	private String username;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getIm_user() {
		return im_user;
	}

	public void setIm_user(String im_user) {
		this.im_user = im_user;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
