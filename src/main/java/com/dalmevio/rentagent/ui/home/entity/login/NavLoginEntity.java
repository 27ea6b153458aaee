/*
 * Gathers the login request values as strings: company id, user name, password and request time.
 * Each is stored exactly as given, with no checks.
 */
package com.dalmevio.rentagent.ui.home.entity.login;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 登录请求参数
 */
public class NavLoginEntity extends BaseEntity {

	/**	公司id*/
	private String company_id;
	/**	用户名*/
	private String username;
	/**	密码*/
	private String pass_word;
	/**	请求时间*/
	private String time;

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPass_word() {
		return pass_word;
	}

	public void setPass_word(String pass_word) {
		this.pass_word = pass_word;
	}

	/**
	 * The time is kept as text rather than a number or date, so its format is whatever the caller
	 * sets.
	 */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
