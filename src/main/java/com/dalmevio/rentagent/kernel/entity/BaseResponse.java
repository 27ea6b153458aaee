/*
 * Response base type whose single field carries the server's data versions, read through
 * getVersion and null until set.
 */
package com.dalmevio.rentagent.kernel.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 接口返回的公共部分，只取数据版本号
 */
public class BaseResponse extends BaseEntity {

	/**	本地数据的版本号*/
	private NavDataVersionEntity version;

	public NavDataVersionEntity getVersion() {
		return version;
	}

	public void setVersion(NavDataVersionEntity version) {
		this.version = version;
	}
}
