/*
 * Describes one department node with its id, its parent's id in pid, and its name. Linking nodes
 * into a tree by pid is left to callers.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 部门
 */
public class DepartmentEntity extends BaseEntity {

	/**	部门id*/
	private String id;
	/**	上级部门id*/
	private String pid;
	/**	部门名称*/
	private String department;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}
}
