/*
 * Describes one home screen menu item: a name, an icon, an action to run on tap and a badge count.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 首页的菜单项
 */
public class DeskMenuEntity extends BaseEntity {

	/**	角标数*/
	private int count;
	/**	名称*/
	private String name;
	/**	图标*/
	private String icon;
	/**	点击后的动作*/
	private ActionEntity action;

	/**
	 * Reads 0 when unset. This class neither hides the badge at 0 nor caps large counts.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}
}
