/*
 * Groups nearby places under one category name, as a list of PoiEntity.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;
import com.dalmevio.rentagent.ui.home.entity.common.PoiEntity;

import java.util.List;

/**
 * 一类周边地点
 */
public class NearbyEntity extends BaseEntity {

	/**	类别名称*/
	private String name;
	/**	地点*/
	private List<PoiEntity> infos;

	public NearbyEntity() {
	}

	/**
	 * Keeps the given list reference rather than copying it, so later changes to that list show up
	 * here.
	 */
	public NearbyEntity(String name, List<PoiEntity> infos) {
		this.name = name;
		this.infos = infos;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PoiEntity> getInfos() {
		return infos;
	}

	public void setInfos(List<PoiEntity> infos) {
		this.infos = infos;
	}
}
