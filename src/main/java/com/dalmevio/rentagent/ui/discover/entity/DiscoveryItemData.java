/*
 * Data holder for one discovery page entry, exposing each field through a getter and setter
 * without checks.
 */
package com.dalmevio.rentagent.ui.discover.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 发现页的一项
 */
public class DiscoveryItemData extends BaseEntity {

	/**	图片*/
	private String image;
	/**	标题*/
	private String title;
	/**	描述*/
	private String des;
	/**	类型：elite、fight、announce*/
	private String type;
	/**	新评论数*/
	private int tips;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getType() {
		return type;
	}

	/**
	 * Stores any string; nothing here limits the value to the types listed on the field.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public int getTips() {
		return tips;
	}

	public void setTips(int tips) {
		this.tips = tips;
	}
}
