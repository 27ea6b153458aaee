/*
 * Holds one row of a community search result: the district, region and community, each as an id
 * and a name, plus the community's pinyin spelling. It has the same six id and name fields as
 * CommunityPostEntity with spell added. The two classes share no type, so values must be copied
 * field by field between them.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 楼盘搜索的一行
 */
public class CommunitySearchEntity extends BaseEntity {

	/**	行政区id*/
	private String district_id;
	/**	行政区*/
	private String district;
	/**	商圈id*/
	private String region_id;
	/**	商圈*/
	private String region;
	/**	楼盘id*/
	private String community_id;
	/**	楼盘*/
	private String community;
	/**	楼盘拼音*/
	private String spell;

	public String getDistrict_id() {
		return district_id;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	/**
	 * Returns the pinyin text as set, or null. No case or format is enforced.
	 */
	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}
}
