/*
 * Describes one form section: a title, the text placed between controls, and the list of
 * WidgetEntity controls. The three-argument constructor and setWidget keep the given list itself,
 * so later changes to that list show through getWidget.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.List;

/**
 * 表单的一节
 */
public class TestViewEntity extends BaseEntity {

	/**	标题*/
	private String title;
	/**	控件之间的文字*/
	private String gap;
	/**	控件*/
	private List<WidgetEntity> widget;

	/**
	 * Leaves every field null so they can be filled through the setters.
	 */
	public TestViewEntity() {
	}

	public TestViewEntity(String title, String gap, List<WidgetEntity> widget) {
		this.title = title;
		this.gap = gap;
		this.widget = widget;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGap() {
		return gap;
	}

	public void setGap(String gap) {
		this.gap = gap;
	}

	public List<WidgetEntity> getWidget() {
		return widget;
	}

	public void setWidget(List<WidgetEntity> widget) {
		this.widget = widget;
	}
}
