/*
 * Marks one nearby point on a map with a name, string coordinates and an ActionEntity to run when
 * it is tapped.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 地图上的周边点
 */
public class NearByMapEntity extends BaseEntity {

	/**	名称*/
	private String name;
	/**	纬度*/
	private String latitude;
	/**	经度*/
	private String longitude;
	/**	点击后的动作*/
	private ActionEntity action;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Kept as text, so callers must parse it before placing the point. Null means no position was
	 * set.
	 */
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}
}
