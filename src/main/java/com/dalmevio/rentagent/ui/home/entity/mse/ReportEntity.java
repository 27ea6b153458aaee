/*
 * Holds one report reply: its version, an int return code and the report data. Nothing is computed
 * here; each field holds whatever its setter received, and code stays 0 until it is set.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 报表
 */
public class ReportEntity extends BaseEntity {

	/**	版本号*/
	private VersionEntity version;
	/**	返回码*/
	private int code;
	/**	报表数据*/
	private ReportDataEntity data;

	public VersionEntity getVersion() {
		return version;
	}

	public void setVersion(VersionEntity version) {
		this.version = version;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public ReportDataEntity getData() {
		return data;
	}

	public void setData(ReportDataEntity data) {
		this.data = data;
	}
}
