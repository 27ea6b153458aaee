package com.dalmevio.rentagent.kernel.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 服务器端本地数据的版本号
 */
public class NavDataVersionEntity extends BaseEntity {

	/**	楼盘数据的版本号*/
	private String community;

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}
}
