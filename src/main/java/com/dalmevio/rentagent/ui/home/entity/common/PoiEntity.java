/*
 * Holds a nearby place's name, address and distance in meters, and orders places by ascending
 * distance, so sorting a list puts the closest first.
 */
package com.dalmevio.rentagent.ui.home.entity.common;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 周边的一个地点，按距离排序
 */
public class PoiEntity extends BaseEntity implements Comparable<PoiEntity> {

	/**	名称*/
	private String title;
	/**	地址*/
	private String detail;
	/**	距离（米）*/
	private int distance;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	@Override
	public int compareTo(PoiEntity another) {
		// Compares directly instead of subtracting, which avoids int overflow; for example 120
		// against 300 gives -1, and equal distances give 0.
		return distance < another.distance ? -1 : (distance == another.distance ? 0 : 1);
	}
}
