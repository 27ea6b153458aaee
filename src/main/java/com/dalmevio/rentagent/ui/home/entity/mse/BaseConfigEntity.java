/*
 * Holds one configuration entry as a name and value pair of strings, both null until set and
 * stored without checks.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 基础配置项
 */
public class BaseConfigEntity extends BaseEntity {

	/**	配置名称*/
	private String name;
	/**	配置内容*/
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
