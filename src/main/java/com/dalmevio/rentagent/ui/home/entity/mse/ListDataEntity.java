/*
 * Serializable wrapper holding one list of ListDataDetailEntity items, stored by reference and
 * null until set.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

public class ListDataEntity implements Serializable{
	List<ListDataDetailEntity> data;

	public List<ListDataDetailEntity> getData() {
		return data;
	}

	public void setData(List<ListDataDetailEntity> data) {
		this.data = data;
	}
}
