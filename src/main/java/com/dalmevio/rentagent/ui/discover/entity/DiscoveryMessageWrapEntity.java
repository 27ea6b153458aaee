/*
 * Wraps a batch of new notifications: an unread count, the latest actor's avatar and the item
 * list, which stays null until set; the comment list screen checks it for null before use.
 */
package com.dalmevio.rentagent.ui.discover.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.List;

/**
 * 新消息
 */
public class DiscoveryMessageWrapEntity extends BaseEntity {

	/**	新消息数*/
	private int count;
	/**	最新消息人的头像*/
	private String photo;
	/**	新消息列表*/
	private List<DiscoveryMessageItemEntity> data;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public List<DiscoveryMessageItemEntity> getData() {
		return data;
	}

	public void setData(List<DiscoveryMessageItemEntity> data) {
		this.data = data;
	}
}
