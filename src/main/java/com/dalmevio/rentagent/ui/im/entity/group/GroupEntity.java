/*
 * Holds the id of a group as a bean.
 */
package com.dalmevio.rentagent.ui.im.entity.group;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 创建的群组
 */
public class GroupEntity extends BaseEntity {

	/**	群组id*/
	private String group_id;

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
}
