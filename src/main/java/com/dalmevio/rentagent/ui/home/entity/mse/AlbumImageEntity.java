/*
 * Serializable record of one image path and whether that image is selected. Selection starts
 * false, and its setter is named setIsSelected, not setSelected.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;

public class AlbumImageEntity implements Serializable {
	private String imagepath;
	private boolean isSelected;

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
