/*
 * Serializable wrapper holding one list of FindDataEntity items, null until setData is called.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

public class FindEntity implements Serializable {
	List<FindDataEntity> data;

	public List<FindDataEntity> getData() {
		return data;
	}

	public void setData(List<FindDataEntity> data) {
		this.data = data;
	}
}
