/*
 * Plain data holder for one comment, with a getter and setter for each field and no validation.
 */
package com.dalmevio.rentagent.ui.discover.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 动态的一条评论
 */
public class CommentItemEntity extends BaseEntity {

	/**	评论人id*/
	private int user_id;
	/**	评论人姓名*/
	private String user_name;
	/**	评论人部门id*/
	private String department_id;
	/**	评论人部门*/
	private String department_name;
	/**	评论内容*/
	private String msg;
	/**	是否为回复，1为是*/
	private int is_reply;
	/**	被回复人姓名*/
	private String to_user_name;

	/**
	 * Defaults to 0 until set, as the other int fields do.
	 */
	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getDepartment_id() {
		return department_id;
	}

	public void setDepartment_id(String department_id) {
		this.department_id = department_id;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Returns the raw flag; nothing here interprets it, so callers decide what values other than 1
	 * mean.
	 */
	public int getIs_reply() {
		return is_reply;
	}

	public void setIs_reply(int is_reply) {
		this.is_reply = is_reply;
	}

	public String getTo_user_name() {
		return to_user_name;
	}

	public void setTo_user_name(String to_user_name) {
		this.to_user_name = to_user_name;
	}
}
