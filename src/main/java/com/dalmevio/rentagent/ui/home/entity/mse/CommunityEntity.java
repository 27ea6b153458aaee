/*
 * Describes one community with its id, name, pinyin spelling and the id of the region it belongs
 * to, which ties it to a RegionEntity.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 楼盘
 */
public class CommunityEntity extends BaseEntity {

	/**	楼盘id*/
	private String id;
	/**	楼盘名称*/
	private String community;
	/**	楼盘拼音*/
	private String spell;
	/**	所属商圈id*/
	private String region_id;
	/**	是否启用*/
	private String if_start;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	/**
	 * The enabled flag is a string, not a boolean, so callers must compare its text. It is null
	 * until set.
	 */
	public String getIf_start() {
		return if_start;
	}

	public void setIf_start(String if_start) {
		this.if_start = if_start;
	}
}
