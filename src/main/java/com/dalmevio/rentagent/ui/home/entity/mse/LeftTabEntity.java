/*
 * Pairs the title of the top left button on the me page with the ActionEntity to run when it is
 * tapped, which is null until set.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 我的页面左上角的按钮
 */
public class LeftTabEntity extends BaseEntity {

	/**	标题*/
	private String title;
	/**	点击后的动作*/
	private ActionEntity action;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}
}
