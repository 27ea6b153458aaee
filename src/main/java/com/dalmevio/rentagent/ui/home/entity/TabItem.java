/*
 * Describes one tab: the Fragment class to use for it, plus the string and drawable resource ids
 * for its label and icon. It stores only the class object, not a fragment instance, so creating
 * the fragment is left to the caller of getFragment.
 */
package com.dalmevio.rentagent.ui.home.entity;

import android.support.v4.app.Fragment;

public class TabItem {

	/**	左右创建的fragment的class对象。*/
	private Class<? extends Fragment> fragment;
	/**	创建的菜单对应的标题。*/
	private int textRId;
	/**	创建的菜单标题对应的图片id。*/
	private int imageRId;

	public TabItem(Class<? extends Fragment> fragment,int textRId,int imageRId){
		this.fragment = fragment;
		this.textRId = textRId;
		this.imageRId = imageRId;
	}

	/**
	 * 下面是set和get方法
	 */
	public Class<? extends Fragment> getFragment() {
		return fragment;
	}

	public void setFragment(Class<? extends Fragment> fragment) {
		this.fragment = fragment;
	}

	public int getTextRId() {
		return textRId;
	}

	public void setTextRId(int textRId) {
		this.textRId = textRId;
	}

	public int getImageRId() {
		return imageRId;
	}

	public void setImageRId(int imageRId) {
		this.imageRId = imageRId;
	}
}
