/*
 * Holds the signed-in account's profile as plain fields with getters and setters, plus a nested
 * ImInfoEntity for the IM login account and password. Field names use snake_case and the accessors
 * follow them, for example getAccount_id and getIm_info. Both classes extend BaseEntity. Nothing
 * here validates or converts values; each getter returns what was stored.
 */
package com.dalmevio.rentagent.ui.my.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 账号信息
 */
public class AccountInfoEntity extends BaseEntity {

	/**	账号id*/
	private String account_id;
	/**	用户名*/
	private String username;
	/**	性别*/
	private String user_gender;
	/**	账号*/
	private String account;
	/**	公司id*/
	private String company_id;
	/**	用户类型*/
	private String user_type;
	/**	部门id*/
	private String department_id;
	/**	电话号码*/
	private String tel;
	/**	id*/
	private String id;
	/**	uid*/
	private String uid;
	/**	城市id*/
	private String city_id;
	/**	城市名称*/
	private String city_name;
	/**	公司编码*/
	private String company_code;
	/**	头像*/
	private String avatar;
	/**	是否为管理者*/
	private int is_manager;
	/**	是否有过分享成功单*/
	private int is_business;
	/**	im账号信息*/
	private ImInfoEntity im_info;

	public String getAccount_id() {
		return account_id;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUser_gender() {
		return user_gender;
	}

	public void setUser_gender(String user_gender) {
		this.user_gender = user_gender;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getDepartment_id() {
		return department_id;
	}

	public void setDepartment_id(String department_id) {
		this.department_id = department_id;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCompany_code() {
		return company_code;
	}

	public void setCompany_code(String company_code) {
		this.company_code = company_code;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Stored as an int, not a boolean; 0 until set.
	 */
	public int getIs_manager() {
		return is_manager;
	}

	public void setIs_manager(int is_manager) {
		this.is_manager = is_manager;
	}

	/**
	 * Stored as an int, not a boolean; 0 until set.
	 */
	public int getIs_business() {
		return is_business;
	}

	public void setIs_business(int is_business) {
		this.is_business = is_business;
	}

	/**
	 * null until set, so callers reading the IM account need to check for null first.
	 */
	public ImInfoEntity getIm_info() {
		return im_info;
	}

	public void setIm_info(ImInfoEntity im_info) {
		this.im_info = im_info;
	}

	/**
	 * im账号信息
	 */
	public static class ImInfoEntity extends BaseEntity {

		/**	im账号*/
		private String im_account;
		/**	im密码*/
		private String im_password;

		/**
		 * null until set; the account is returned exactly as stored.
		 */
		public String getIm_account() {
			return im_account;
		}

		public void setIm_account(String im_account) {
			this.im_account = im_account;
		}

		/**
		 * null until set; returned exactly as stored, with no decoding here.
		 */
		public String getIm_password() {
			return im_password;
		}

		public void setIm_password(String im_password) {
			this.im_password = im_password;
		}
	}
}
