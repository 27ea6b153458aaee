/*
 * Wraps a list of AreaEntity under data, extending BaseEntity; the list stays null until setData
 * is called.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.List;

public class DistrictEntity extends BaseEntity {
	List<AreaEntity> data;

	public List<AreaEntity> getData() {
		return data;
	}

	public void setData(List<AreaEntity> data) {
		this.data = data;
	}
}
