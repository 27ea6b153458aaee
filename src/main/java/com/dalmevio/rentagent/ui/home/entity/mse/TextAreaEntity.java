/*
 * Holds a block of detail text with its font colour and an int font size. font_size reads 0 when
 * it was never set, and nothing here checks its range.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 详情中的文本
 */
public class TextAreaEntity extends BaseEntity {

	/**	文字*/
	private String text;
	/**	字体颜色*/
	private String font_color;
	/**	字体大小*/
	private int font_size;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFont_color() {
		return font_color;
	}

	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}

	public int getFont_size() {
		return font_size;
	}

	public void setFont_size(int font_size) {
		this.font_size = font_size;
	}
}
