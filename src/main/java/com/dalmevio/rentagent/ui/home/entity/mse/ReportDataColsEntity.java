/*
 * Describes one report column: a title, background and font colors kept as raw strings, and the
 * list of cells under it as ReportUnitsEntity.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.List;

/**
 * 报表的列
 */
public class ReportDataColsEntity extends BaseEntity {

	/**	标题*/
	private String title;
	/**	背景颜色*/
	private String back_ground;
	/**	字体颜色*/
	private String font_color;
	/**	单元格*/
	private List<ReportUnitsEntity> units;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	/**
	 * Returns the stored list itself, not a copy, or null if it was never set, so callers must
	 * check for null before counting cells.
	 */
	public List<ReportUnitsEntity> getUnits() {
		return units;
	}

	public void setUnits(List<ReportUnitsEntity> units) {
		this.units = units;
	}
}
