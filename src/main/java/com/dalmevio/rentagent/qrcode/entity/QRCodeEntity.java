/*
 * Holds a single text field with its getter and setter and no other logic.
 */
package com.dalmevio.rentagent.qrcode.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 扫码打卡的结果
 */
public class QRCodeEntity extends BaseEntity {

	/**	说明*/
	private String desc;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
