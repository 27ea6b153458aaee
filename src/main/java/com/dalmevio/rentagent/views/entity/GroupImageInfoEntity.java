/*
 * A mutable holder for a named, typed group of images with a required flag. Accessors read and
 * write fields directly with no checks. getImageList returns the stored list itself, so changes
 * made through it change this group. The list is null until set.
 */
package com.dalmevio.rentagent.views.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.ArrayList;

/**
 * 一组同类型的图片
 */
public class GroupImageInfoEntity extends BaseEntity {

	/**	名称*/
	private String name;
	/**	类型*/
	private String type;
	/**	是否必填*/
	private boolean required;
	/**	图片*/
	private ArrayList<ImageInfoEntity> imageList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public ArrayList<ImageInfoEntity> getImageList() {
		return imageList;
	}

	public void setImageList(ArrayList<ImageInfoEntity> imageList) {
		this.imageList = imageList;
	}
}
