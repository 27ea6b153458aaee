/*
 * Describes one report cell by an int width, an id, its text and two colour strings. The class
 * only stores values: width stays 0 when never set and the strings stay null. Nothing here checks
 * the colour format or the width range.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 报表的单元格
 */
public class ReportUnitsEntity extends BaseEntity {

	/**	宽度*/
	private int width;
	/**	文字*/
	private String text;
	/**	id*/
	private String id;
	/**	背景颜色*/
	private String back_ground;
	/**	字体颜色*/
	private String font_color;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBack_ground() {
		return back_ground;
	}

	public void setBack_ground(String back_ground) {
		this.back_ground = back_ground;
	}

	public String getFont_color() {
		return font_color;
	}

	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}
}
