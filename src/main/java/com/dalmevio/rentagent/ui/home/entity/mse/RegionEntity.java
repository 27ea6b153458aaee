/*
 * Describes one region with its id, the id of its district and its communities. It forms the
 * middle level between AreaEntity and CommunityEntity.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.List;

/**
 * 商圈
 */
public class RegionEntity extends BaseEntity {

	/**	商圈id*/
	private String id;
	/**	所属行政区id*/
	private String district_id;
	/**	商圈名称*/
	private String region;
	/**	下属楼盘*/
	private List<CommunityEntity> relevance_community;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * Returns the stored list itself, or null. Nothing checks that each community's region_id
	 * matches this region's id.
	 */
	public List<CommunityEntity> getRelevance_community() {
		return relevance_community;
	}

	public void setRelevance_community(List<CommunityEntity> relevance_community) {
		this.relevance_community = relevance_community;
	}
}
