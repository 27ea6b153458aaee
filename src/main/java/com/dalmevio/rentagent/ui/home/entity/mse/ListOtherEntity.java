/*
 * Serializable holder that pairs the no_data_desc string with a list of ListHeadEntity items under
 * view. Neither is read or checked here, and both start null until their setters run.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

public class ListOtherEntity implements Serializable {

	private String no_data_desc;
	private List<ListHeadEntity> view;

	public String getNo_data_desc() {
		return no_data_desc;
	}

	public void setNo_data_desc(String no_data_desc) {
		this.no_data_desc = no_data_desc;
	}

	public List<ListHeadEntity> getView() {
		return view;
	}

	public void setView(List<ListHeadEntity> view) {
		this.view = view;
	}
}
