/*
 * Holds a named range whose limits are strings, so a caller must parse them before comparing.
 * Either limit may be null when unset.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 范围选项
 */
public class BoundEntity extends BaseEntity {

	/**	名称*/
	private String name;
	/**	最大值*/
	private String max;
	/**	最小值*/
	private String min;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}
}
