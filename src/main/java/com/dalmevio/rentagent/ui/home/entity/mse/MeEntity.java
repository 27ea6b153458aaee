/*
 * Gathers what the me page shows: the user's head image, name, phone, department and company, a
 * top left button as a LeftTabEntity, and a list of menu entries. The class only stores these
 * values. Nested objects and the list are kept by reference, and each is null until set.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.List;

/**
 * 我的页面
 */
public class MeEntity extends BaseEntity {

	/**	头像*/
	private String head_image;
	/**	姓名*/
	private String username;
	/**	电话*/
	private String tel;
	/**	部门*/
	private String department;
	/**	公司*/
	private String company;
	/**	左上角按钮*/
	private LeftTabEntity left_tab;
	/**	菜单*/
	private List<MeMenuEntity> menu;

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public LeftTabEntity getLeft_tab() {
		return left_tab;
	}

	public void setLeft_tab(LeftTabEntity left_tab) {
		this.left_tab = left_tab;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it alter this entity. Null means no
	 * menu was set.
	 */
	public List<MeMenuEntity> getMenu() {
		return menu;
	}

	public void setMenu(List<MeMenuEntity> menu) {
		this.menu = menu;
	}
}
