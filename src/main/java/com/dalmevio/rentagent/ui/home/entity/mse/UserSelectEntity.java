/*
 * Holds one row of a user picker: the user id, the name, and both the department id and its
 * display name. The two department fields are separate strings, so nothing here keeps them
 * consistent with each other.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 用户选择的一行
 */
public class UserSelectEntity extends BaseEntity {

	/**	用户id*/
	private String id;
	/**	姓名*/
	private String username;
	/**	部门id*/
	private String department_id;
	/**	部门名称*/
	private String department;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDepartment_id() {
		return department_id;
	}

	public void setDepartment_id(String department_id) {
		this.department_id = department_id;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}
}
