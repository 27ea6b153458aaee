/*
 * Describes one text block inside a detail view: its text, alignment and font styling, an optional
 * icon, tag and full-width flags, and an ActionEntity to run on tap. The class does no layout and
 * only stores these values. Unset numbers read as 0 and unset flags as false, so a block built
 * without settings has no icon, is not bold and has a font size of 0.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 详情中的区块
 */
public class BlockEntity extends BaseEntity {

	/**	文字*/
	private String text;
	/**	对齐方式*/
	private String align;
	/**	字体颜色*/
	private String font_color;
	/**	是否粗体*/
	private boolean font_bold;
	/**	字体大小*/
	private int font_size;
	/**	是否显示图标*/
	private boolean icon;
	/**	图标地址*/
	private String icon_uri;
	/**	图标宽度*/
	private int icon_width;
	/**	是否为标签*/
	private boolean is_tag;
	/**	是否占满宽度*/
	private boolean full_width;
	/**	点击后的动作*/
	private ActionEntity action;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getFont_color() {
		return font_color;
	}

	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}

	public boolean isFont_bold() {
		return font_bold;
	}

	public void setFont_bold(boolean font_bold) {
		this.font_bold = font_bold;
	}

	/**
	 * Reads 0 when unset; no unit or fallback size is applied here.
	 */
	public int getFont_size() {
		return font_size;
	}

	public void setFont_size(int font_size) {
		this.font_size = font_size;
	}

	public boolean isIcon() {
		return icon;
	}

	public void setIcon(boolean icon) {
		this.icon = icon;
	}

	public String getIcon_uri() {
		return icon_uri;
	}

	public void setIcon_uri(String icon_uri) {
		this.icon_uri = icon_uri;
	}

	public int getIcon_width() {
		return icon_width;
	}

	public void setIcon_width(int icon_width) {
		this.icon_width = icon_width;
	}

	public boolean is_tag() {
		return is_tag;
	}

	public void setIs_tag(boolean is_tag) {
		this.is_tag = is_tag;
	}

	public boolean isFull_width() {
		return full_width;
	}

	public void setFull_width(boolean full_width) {
		this.full_width = full_width;
	}

	/**
	 * Null when the block has no tap action, so callers must check for null before reading its
	 * fields.
	 */
	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}
}
