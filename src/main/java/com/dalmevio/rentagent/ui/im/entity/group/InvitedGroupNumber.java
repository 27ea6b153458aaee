/*
 * Names a group and lists the IM accounts of the members joining it.
 */
package com.dalmevio.rentagent.ui.im.entity.group;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.List;

/**
 * 加入群组的成员
 */
public class InvitedGroupNumber extends BaseEntity {

	/**	群组id*/
	private String groupid;
	/**	新成员的im账号*/
	private List<String> newmembers;

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public List<String> getNewmembers() {
		// Returns the stored list itself, or null if none was set.
		return newmembers;
	}

	public void setNewmembers(List<String> newmembers) {
		this.newmembers = newmembers;
	}
}
