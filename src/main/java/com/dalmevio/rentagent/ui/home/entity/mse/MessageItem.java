/*
 * Bundles a FindDataEntity, a SlideView and a string-keyed map of arbitrary objects for one item.
 * All three fields are public and also have accessors, so both routes read and write the same
 * state. The map's values are typed only as Object, so callers must cast whatever they read.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.views.mse.SlideView;

import java.util.Map;

public class MessageItem {

	public  FindDataEntity findEntity;
	public   SlideView slideView;
	public Map<String, Object> itemmap;

	public FindDataEntity getFindEntity() {
		return findEntity;
	}

	public void setFindEntity(FindDataEntity findEntity) {
		this.findEntity = findEntity;
	}

	public Map<String, Object> getItemmap() {
		return itemmap;
	}

	public void setItemmap(Map<String, Object> itemmap) {
		this.itemmap = itemmap;
	}

	public MessageItem() {
	}


	public SlideView getSlideView() {
		return slideView;
	}

	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}
}
