/*
 * Describes a department by name, category and id, all strings. It offers a no-argument
 * constructor and one that fills every field at once.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 部门
 */
public class BaseDepartmentEntity extends BaseEntity {

	/**	部门名称*/
	private String department;
	/**	部门类别*/
	private String category;
	/**	部门id*/
	private String department_id;

	public BaseDepartmentEntity() {
	}

	/**
	 * Takes its arguments in the order name, category, id. Because all three are strings, swapping
	 * two still compiles, so callers must keep this order.
	 */
	public BaseDepartmentEntity(String department, String category, String department_id) {
		this.department = department;
		this.category = category;
		this.department_id = department_id;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDepartment_id() {
		return department_id;
	}

	public void setDepartment_id(String department_id) {
		this.department_id = department_id;
	}
}
