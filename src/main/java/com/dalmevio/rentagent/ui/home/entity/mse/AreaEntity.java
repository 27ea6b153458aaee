/*
 * Models one district that holds a nested list of regions. Each RegionEntity in turn holds its own
 * community list, forming a district to region to community tree.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.List;

/**
 * 行政区
 */
public class AreaEntity extends BaseEntity {

	/**	行政区id*/
	private String id;
	/**	行政区名称*/
	private String district;
	/**	下属商圈*/
	private List<RegionEntity> relevance_region;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * Returns the stored list itself, or null if it was never set, so callers must check for null
	 * before iterating.
	 */
	public List<RegionEntity> getRelevance_region() {
		return relevance_region;
	}

	public void setRelevance_region(List<RegionEntity> relevance_region) {
		this.relevance_region = relevance_region;
	}
}
