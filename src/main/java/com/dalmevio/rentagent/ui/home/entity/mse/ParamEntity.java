/*
 * Holds one request parameter as a key and value pair of strings, both null until set and stored
 * without checks.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 请求参数
 */
public class ParamEntity extends BaseEntity {

	/**	参数名*/
	private String key;
	/**	参数值*/
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
