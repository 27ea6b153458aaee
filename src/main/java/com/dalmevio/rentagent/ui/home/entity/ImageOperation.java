/*
 * Pairs an operation name with the ActionEntity to run for it, as plain bean properties; neither
 * field is checked or defaulted here, so both may be null.
 */
package com.dalmevio.rentagent.ui.home.entity;

import com.dalmevio.rentagent.entity.BaseEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;

/**
 * 图片的操作，operation为delete时可删除图片
 */
public class ImageOperation extends BaseEntity {

	/**	操作类型*/
	private String operation;
	/**	操作对应的动作*/
	private ActionEntity action;

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}
}
