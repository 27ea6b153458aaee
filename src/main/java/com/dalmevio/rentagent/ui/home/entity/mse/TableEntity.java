/*
 * Describes one table cell in a detail view as a text and a label, each with its own colour
 * string. The four values are independent plain strings, and nothing here links a colour to its
 * text or checks its format.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 详情中表格的单元格
 */
public class TableEntity extends BaseEntity {

	/**	文字*/
	private String text;
	/**	文字颜色*/
	private String text_color;
	/**	标签*/
	private String label;
	/**	标签颜色*/
	private String label_color;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText_color() {
		return text_color;
	}

	public void setText_color(String text_color) {
		this.text_color = text_color;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel_color() {
		return label_color;
	}

	public void setLabel_color(String label_color) {
		this.label_color = label_color;
	}
}
