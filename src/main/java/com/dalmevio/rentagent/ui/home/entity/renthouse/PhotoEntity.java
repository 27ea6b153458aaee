/*
 * Groups the image URLs of one type. type is a single string, and url keeps the given list of
 * addresses as is.
 */
package com.dalmevio.rentagent.ui.home.entity.renthouse;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.List;

/**
 * 同一类型的房源图片
 */
public class PhotoEntity extends BaseEntity {

	/**	图片类型*/
	private String type;
	/**	图片地址*/
	private List<String> url;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<String> getUrl() {
		return url;
	}

	public void setUrl(List<String> url) {
		this.url = url;
	}
}
