/*
 * Describes a city by name, id and coordinates, all held as strings with no parsing or validation.
 */
package com.dalmevio.rentagent.ui.home.entity.login;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 城市
 */
public class City extends BaseEntity {

	/**	城市名称*/
	private String name;
	/**	城市id*/
	private String id;
	/**	纬度*/
	private String latitude;
	/**	经度*/
	private String longitude;

	public City() {
	}

	/**
	 * Sets only the name and id. Latitude and longitude stay null until their setters run, so map
	 * code must handle a city built this way that has no coordinates.
	 */
	public City(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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
}
