/*
 * Pairs a selectable city name with the company id tied to it; both are strings that stay null
 * until set and are stored without checks.
 */
package com.dalmevio.rentagent.ui.home.entity.login;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 登录时可选择的城市
 */
public class AccountCityEntity extends BaseEntity {

	/**	城市名称*/
	private String city;
	/**	公司id*/
	private String company_id;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
}
