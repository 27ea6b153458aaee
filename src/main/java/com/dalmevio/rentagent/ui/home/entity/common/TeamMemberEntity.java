/*
 * Holds one team member's profile and map position as plain fields with getters and setters, with
 * no validation or logic. Every field except the online flag is a String that starts as null, and
 * the online flag is an int that starts at 0.
 */
package com.dalmevio.rentagent.ui.home.entity.common;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 团队成员及其位置
 */
public class TeamMemberEntity extends BaseEntity {

	/**	id*/
	private String id;
	/**	电话*/
	private String tel;
	/**	职务*/
	private String user_duty;
	/**	性别*/
	private String gender;
	/**	头像*/
	private String user_avatar;
	/**	部门*/
	private String department;
	/**	经度*/
	private String longitude;
	/**	纬度*/
	private String latitude;
	/**	是否在线*/
	private int active;
	/**	姓名*/
	private String username;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getUser_duty() {
		return user_duty;
	}

	public void setUser_duty(String user_duty) {
		this.user_duty = user_duty;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * Coordinates are kept as strings, so callers must parse them before using them on a map. A
	 * null or non-numeric value is passed through unchanged.
	 */
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * Returns the online flag as a raw int. It reads 0 until set, and this class gives no meaning
	 * to any other value.
	 */
	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
