/*
 * Pairs the title of a button revealed by swiping a list item with the ActionEntity it triggers.
 * Both stay null until they are set.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 列表项滑动后显示的按钮
 */
public class SwipeEntity extends BaseEntity {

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
