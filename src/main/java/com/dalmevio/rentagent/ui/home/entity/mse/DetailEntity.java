/*
 * Serializable container grouping tool-bar and bottom-bar entry lists, a list of DetailDataEntity
 * elements, a NavigationEntity and a VersionEntity. Three fields have capitalised names (ToolBar,
 * BottomBar, Navigation) while their setters take lower-case parameters. Because the names differ,
 * those setters assign the fields without needing this.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

public class DetailEntity implements Serializable {
	List<ToolBarEntity> ToolBar;
	List<BottomBarEntity> BottomBar;
	List<DetailDataEntity> data;
	NavigationEntity Navigation;
	VersionEntity version;

	public List<ToolBarEntity> getToolBar() {
		return ToolBar;
	}

	public void setToolBar(List<ToolBarEntity> toolBar) {
		ToolBar = toolBar;
	}

	public List<BottomBarEntity> getBottomBar() {
		return BottomBar;
	}

	public void setBottomBar(List<BottomBarEntity> bottomBar) {
		BottomBar = bottomBar;
	}

	public List<DetailDataEntity> getData() {
		return data;
	}

	public void setData(List<DetailDataEntity> data) {
		this.data = data;
	}

	public NavigationEntity getNavigation() {
		return Navigation;
	}

	public void setNavigation(NavigationEntity navigation) {
		Navigation = navigation;
	}

	public VersionEntity getVersion() {
		return version;
	}

	public void setVersion(VersionEntity version) {
		this.version = version;
	}
}
