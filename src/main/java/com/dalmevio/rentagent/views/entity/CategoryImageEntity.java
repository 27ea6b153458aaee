/*
 * A plain data holder for one album category, built on BaseEntity. Every accessor reads or writes
 * its field directly with no checks, so null strings and a zero count pass through as given. Until
 * they are set, the strings are null, imageCount is 0 and selected is false.
 */
package com.dalmevio.rentagent.views.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 相册分类
 */
public class CategoryImageEntity extends BaseEntity {

	/**	分类名称（目录名）*/
	private String name;
	/**	显示的分类名*/
	private String category;
	/**	图片数*/
	private int imageCount;
	/**	第一张图片的路径*/
	private String firstImagePath;
	/**	是否选中*/
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
