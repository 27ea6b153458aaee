/*
 * Describes a title bar button by its title, its icon and the ActionEntity to run on tap. Both
 * title and icon are kept as given, and this class makes no choice between them.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 标题栏右侧按钮
 */
public class RightBtnEntity extends BaseEntity {

	/**	标题*/
	private String title;
	/**	图标地址，优先于标题*/
	private String icon;
	/**	点击后的动作*/
	private ActionEntity action;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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
