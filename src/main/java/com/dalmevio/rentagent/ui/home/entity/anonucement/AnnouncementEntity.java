/*
 * Holds the address and title of a notice for sharing, as two plain bean properties with no
 * checks, so either may be null.
 */
package com.dalmevio.rentagent.ui.home.entity.anonucement;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 公告，用于分享
 */
public class AnnouncementEntity extends BaseEntity {

	/**	公告地址*/
	private String url;
	/**	公告标题*/
	private String title;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
