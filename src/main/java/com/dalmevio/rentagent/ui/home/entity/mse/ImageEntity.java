/*
 * Describes one image in a detail view by its normal url, its large url, a description and an
 * image id.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 详情中的图片
 */
public class ImageEntity extends BaseEntity {

	/**	图片地址*/
	private String url;
	/**	大图地址*/
	private String big_url;
	/**	说明*/
	private String desc;
	/**	图片id*/
	private String image_id;

	public ImageEntity() {
	}

	/**
	 * The arguments run url, big_url, desc, image_id. All four are strings, so passing them out of
	 * order still compiles and silently swaps the values.
	 */
	public ImageEntity(String url, String big_url, String desc, String image_id) {
		this.url = url;
		this.big_url = big_url;
		this.desc = desc;
		this.image_id = image_id;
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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImage_id() {
		return image_id;
	}

	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}
}
