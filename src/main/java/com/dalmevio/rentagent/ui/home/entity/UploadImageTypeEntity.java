/*
 * Describes one upload category that can be chosen: its name and whether at least one image is
 * needed; required stays false until it is set.
 */
package com.dalmevio.rentagent.ui.home.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 按类型上传图片时可选的类型（由select_type解析）, 如 {"type":"客厅","required":true}
 */
public class UploadImageTypeEntity extends BaseEntity {

	/**	类型名称*/
	private String type;
	/**	是否必填(至少一张)*/
	private boolean required;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}
}
