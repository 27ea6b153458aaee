/*
 * Describes one button in the bar at the bottom of a detail view: position, text, colors, font,
 * size and an ActionEntity to run on tap. The class only stores these values and does no layout.
 * Width, height and font size are ints that read 0 when unset, and the colors are raw strings left
 * for callers to parse.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 详情底部的按钮
 */
public class BottomBarEntity extends BaseEntity {

	/**	位置：left、center、right*/
	private String align;
	/**	文字*/
	private String text;
	/**	背景颜色*/
	private String background_color;
	/**	是否占满宽度*/
	private boolean full_width;
	/**	是否粗体*/
	private boolean font_bold;
	/**	字体大小*/
	private int font_size;
	/**	宽度（dp）*/
	private int width;
	/**	高度*/
	private int height;
	/**	字体颜色*/
	private String font_color;
	/**	点击后的动作*/
	private ActionEntity action;

	/**
	 * Any string is accepted here; values other than left, center and right are not rejected.
	 */
	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getBackground_color() {
		return background_color;
	}

	public void setBackground_color(String background_color) {
		this.background_color = background_color;
	}

	public boolean isFull_width() {
		return full_width;
	}

	public void setFull_width(boolean full_width) {
		this.full_width = full_width;
	}

	public boolean isFont_bold() {
		return font_bold;
	}

	public void setFont_bold(boolean font_bold) {
		this.font_bold = font_bold;
	}

	public int getFont_size() {
		return font_size;
	}

	public void setFont_size(int font_size) {
		this.font_size = font_size;
	}

	/**
	 * Holds the dp value as given, and converting it to pixels is not done here.
	 */
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getFont_color() {
		return font_color;
	}

	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}
}
