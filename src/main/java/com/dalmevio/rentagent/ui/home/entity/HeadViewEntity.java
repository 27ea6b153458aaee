/*
 * Holds a header's title text and an int drawable value, both set by the constructor and
 * replaceable through setters; extending BaseEntity lets it go wherever that base type is
 * expected.
 */
package com.dalmevio.rentagent.ui.home.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

public class HeadViewEntity extends BaseEntity {

	/**	头部标题*/
	private String name;
	/**	头部背景色*/
	private int drawableValue;

	public HeadViewEntity(String name, int drawableValue) {
		this.name = name;
		this.drawableValue = drawableValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDrawableValue() {
		return drawableValue;
	}

	public void setDrawableValue(int drawableValue) {
		this.drawableValue = drawableValue;
	}
}
