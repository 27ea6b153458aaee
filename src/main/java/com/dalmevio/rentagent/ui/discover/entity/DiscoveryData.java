/*
 * Wraps the list of discovery page items; data stays null until set, since it has no initial
 * value.
 */
package com.dalmevio.rentagent.ui.discover.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.List;

/**
 * 发现页的数据
 */
public class DiscoveryData extends BaseEntity {

	/**	发现页的各项*/
	private List<DiscoveryItemData> data;

	public List<DiscoveryItemData> getData() {
		return data;
	}

	public void setData(List<DiscoveryItemData> data) {
		this.data = data;
	}
}
