/*
 * Holds the upgrade block of a response: an int flag for a forced upgrade, an int flag for logging
 * out before upgrading, the new version string and the package address, each behind plain
 * accessors.
 */
package com.dalmevio.rentagent.entity.appconfig;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 应答中的升级信息（"update"）
 */
public class UpdateEntity extends BaseEntity {

	/**	1：强制升级*/
	private int force;
	/**	1：升级前退出登录*/
	private int logout;
	/**	新版本号*/
	private String version;
	/**	安装包地址*/
	private String url;

	/**
	 * Returns 0 until set, because an int field defaults to 0, so a missing flag reads as not
	 * forced.
	 */
	public int getForce() {
		return force;
	}

	public void setForce(int force) {
		this.force = force;
	}

	public int getLogout() {
		return logout;
	}

	public void setLogout(int logout) {
		this.logout = logout;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
