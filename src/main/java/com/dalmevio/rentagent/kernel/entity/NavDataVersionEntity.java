/*
 * Groups three independent version strings sent by the server, one per data set; each starts null
 * and is read and written on its own, with no checks or defaults.
 */
package com.dalmevio.rentagent.kernel.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 服务器端本地数据的版本号
 */
public class NavDataVersionEntity extends BaseEntity {

	/**	楼盘数据的版本号*/
	private String community;
	/**	部门和人员数据的版本号*/
	private String department;
	/**	配置数据的版本号*/
	private String config;

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}
}
