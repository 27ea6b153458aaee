/*
 * Carries one user entry of a report row as four strings: a data value, the text shown, and the
 * background and font colours. All four are stored and returned as given, so a field that was
 * never set reads as null.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 报表行中的用户
 */
public class ReportRowsUserEntity extends BaseEntity {

	/**	数据*/
	private String data;
	/**	文字*/
	private String text;
	/**	背景颜色*/
	private String back_ground;
	/**	字体颜色*/
	private String font_color;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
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
