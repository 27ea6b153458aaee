/*
 * Names one item of the detail page's right menu and the ActionEntity run when it is tapped. Both
 * are stored as given.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 详情右侧菜单项
 */
public class ToolBarEntity extends BaseEntity {

	/**	名称*/
	private String name;
	/**	点击后的动作*/
	private ActionEntity action;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}
}
