/*
 * Pairs an icon and a name with the ActionEntity to run when the button is tapped. The action is
 * null until set, so callers should check it first.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 图标按钮
 */
public class ButtonEntity extends BaseEntity {

	/**	图标*/
	private String icon;
	/**	名称*/
	private String name;
	/**	点击后的动作*/
	private ActionEntity action;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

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
