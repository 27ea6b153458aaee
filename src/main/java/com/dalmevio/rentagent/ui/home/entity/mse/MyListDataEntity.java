/*
 * Serializable bundle of settings: a uri with a separate uri_param string, a SwipeEntity, a click
 * ActionEntity, the no_data_desc text, a list of TempleEntity items, and four boolean flags
 * (need_location, location_city, multiSelect, singleSelect). All four flags default to false. The
 * class does not make multiSelect and singleSelect exclude each other, so both can be true at once
 * and callers must decide which one wins.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

public class MyListDataEntity implements Serializable {

	private String uri;
	/**
	 * Kept as its own raw string; nothing here joins it to uri, so combining the two is left to
	 * callers.
	 */
	private String uri_param;

	private SwipeEntity swipe;

	ActionEntity click;
	private String no_data_desc;
	private boolean need_location;
	private boolean location_city;
	private boolean multiSelect;
	private boolean singleSelect;

	List<TempleEntity> temple;

	public String getNo_data_desc() {
		return no_data_desc;
	}

	public void setNo_data_desc(String no_data_desc) {
		this.no_data_desc = no_data_desc;
	}

	public String getUri_param() {
		return uri_param;
	}

	public void setUri_param(String uri_param) {
		this.uri_param = uri_param;
	}

	public ActionEntity getClick() {
		return click;
	}

	public void setClick(ActionEntity click) {
		this.click = click;
	}

	public SwipeEntity getSwipe() {
		return swipe;
	}

	public void setSwipe(SwipeEntity swipe) {
		this.swipe = swipe;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public List<TempleEntity> getTemple() {
		return temple;
	}

	public void setTemple(List<TempleEntity> temple) {
		this.temple = temple;
	}

	public boolean isNeed_location() {
		return need_location;
	}

	public void setNeed_location(boolean need_location) {
		this.need_location = need_location;
	}

	public boolean isLocation_city() {
		return location_city;
	}

	public void setLocation_city(boolean location_city) {
		this.location_city = location_city;
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	public boolean isSingleSelect() {
		return singleSelect;
	}

	public void setSingleSelect(boolean singleSelect) {
		this.singleSelect = singleSelect;
	}
}
