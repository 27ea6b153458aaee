/*
 * Holds an agent's live position and profile: longitude and latitude as strings, an online flag,
 * the name, avatar and department, and the last active time in seconds. The coordinates are
 * neither parsed nor range-checked here, so callers must handle null or malformed values.
 */
package com.dalmevio.rentagent.ui.home.entity.common;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 经纪人的实时位置
 */
public class LocationEntity extends BaseEntity {

	/**	经度*/
	private String longitude;
	/**	纬度*/
	private String latitude;
	/**	是否在线，1为在线*/
	private int active;
	/**	经纪人姓名*/
	private String agentName;
	/**	经纪人头像*/
	private String agentAvatar;
	/**	部门*/
	private String department;
	/**	最后在线时间（秒）*/
	private String last_active_time;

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
	 * Per the field comment only 1 means online; an unset value reads as the int default 0, which
	 * is not 1.
	 */
	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getAgentAvatar() {
		return agentAvatar;
	}

	public void setAgentAvatar(String agentAvatar) {
		this.agentAvatar = agentAvatar;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getLast_active_time() {
		return last_active_time;
	}

	public void setLast_active_time(String last_active_time) {
		this.last_active_time = last_active_time;
	}
}
