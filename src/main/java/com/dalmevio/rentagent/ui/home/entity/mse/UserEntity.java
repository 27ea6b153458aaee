/*
 * Describes a user in a department tree by id, department_id, name, phone, avatar and im_user.
 * Every field is a plain string, stored and returned exactly as given. department_id refers to a
 * department by id, but no check here makes it match an existing one.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 部门树中的用户
 */
public class UserEntity extends BaseEntity {

	/**	用户id*/
	private String id;
	/**	部门id*/
	private String department_id;
	/**	姓名*/
	private String username;
	/**	电话*/
	private String tel;
	/**	头像*/
	private String avatar;
	/**	im账号*/
	private String im_user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDepartment_id() {
		return department_id;
	}

	public void setDepartment_id(String department_id) {
		this.department_id = department_id;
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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getIm_user() {
		return im_user;
	}

	public void setIm_user(String im_user) {
		this.im_user = im_user;
	}
}
