/*
 * Holds a location message's address and its latitude and longitude as doubles, which default to
 * 0.0.
 */
package com.dalmevio.rentagent.ui.im.entity.chat;

/**
 * 位置消息
 */
public class IMLocationEntity extends IMBaseEntity {

	/**	地址*/
	private String address;
	/**	纬度*/
	private double lat;
	/**	经度*/
	private double lon;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
}
