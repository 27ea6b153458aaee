/*
 * Bundles a flat list of departments, a flat list of users and the id of the department to start
 * from. A caller can build the department and user tree from these.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.List;

/**
 * 部门和用户树
 */
public class DepartmentUserEntity extends BaseEntity {

	/**	起始部门id*/
	private String department_start;
	/**	部门*/
	private List<DepartmentEntity> department;
	/**	用户*/
	private List<UserEntity> user;

	public String getDepartment_start() {
		return department_start;
	}

	public void setDepartment_start(String department_start) {
		this.department_start = department_start;
	}

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public List<DepartmentEntity> getDepartment() {
		return department;
	}

	public void setDepartment(List<DepartmentEntity> department) {
		this.department = department;
	}

	public List<UserEntity> getUser() {
		return user;
	}

	public void setUser(List<UserEntity> user) {
		this.user = user;
	}
}
