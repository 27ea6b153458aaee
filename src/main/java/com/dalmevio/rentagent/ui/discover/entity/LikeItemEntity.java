/*
 * Carries one like on a post, holding only the liker's display name as a bean property.
 */
package com.dalmevio.rentagent.ui.discover.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 动态的一个点赞
 */
public class LikeItemEntity extends BaseEntity {

	/**	点赞人姓名*/
	private String user_name;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
