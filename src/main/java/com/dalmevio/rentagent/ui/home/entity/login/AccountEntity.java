/*
 * Carries the reply of an account check: phone, server time, device id, token seed, company id,
 * username, verify key, an int send flag and a nested AccountInfoEntity. Every field is a plain
 * get/set pair with no validation or conversion, so values come out exactly as they were set.
 * Fields left unset stay null, or 0 for send_verify, and nothing here checks that the fields agree
 * with each other.
 */
package com.dalmevio.rentagent.ui.home.entity.login;

import com.dalmevio.rentagent.entity.BaseEntity;
import com.dalmevio.rentagent.ui.my.entity.AccountInfoEntity;

/**
 * 验证账号返回实体类
 */
public class AccountEntity extends BaseEntity {

	/**	电话号码*/
	private String tel;
	/**	服务器时间*/
	private String server_time;
	/**	设备id*/
	private String device_id;
	/**	验证码发送是否成功*/
	private int send_verify;
	/**	token随机种子*/
	private String token_seed;
	/**	账号信息类*/
	private AccountInfoEntity account_info;
	/**	公司id*/
	private String company_id;
	/**	用户名*/
	private String username;
	/**	验证匙*/
	private String verify_key;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getServer_time() {
		return server_time;
	}

	public void setServer_time(String server_time) {
		this.server_time = server_time;
	}

	public String getVerify_key() {
		return verify_key;
	}

	public void setVerify_key(String verify_key) {
		this.verify_key = verify_key;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public int getSend_verify() {
		// Returned as a raw int, and this class defines no constants for its values, so callers
		// decide which codes count as success.
		return send_verify;
	}

	public void setSend_verify(int send_verify) {
		this.send_verify = send_verify;
	}

	public String getToken_seed() {
		return token_seed;
	}

	public void setToken_seed(String token_seed) {
		this.token_seed = token_seed;
	}

	public AccountInfoEntity getAccount_info() {
		// Returns the stored nested object itself, so changes made to it are visible through this
		// entity.
		return account_info;
	}

	public void setAccount_info(AccountInfoEntity account_info) {
		this.account_info = account_info;
	}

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
}
