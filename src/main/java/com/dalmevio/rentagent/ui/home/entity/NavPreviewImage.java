/*
 * Carries the arguments for opening the image preview screen: a listing id and title, the start
 * position, whether a delete button shows, and the images either as lists of addresses and titles
 * or as PhotoEntity groups. Nothing here checks that the two string lists have equal length or
 * that the position falls inside them.
 */
package com.dalmevio.rentagent.ui.home.entity;

import com.dalmevio.rentagent.entity.BaseEntity;
import com.dalmevio.rentagent.ui.home.entity.renthouse.PhotoEntity;

import java.util.ArrayList;

/**
 * 跳转到图片预览界面的参数
 */
public class NavPreviewImage extends BaseEntity {

	/**	房源id*/
	private String house_id;
	/**	标题*/
	private String title;
	/**	当前显示的位置*/
	private int position;
	/**	是否显示删除按钮*/
	private boolean showDelete;
	/**	图片地址*/
	private ArrayList<String> data;
	/**	图片标题*/
	private ArrayList<String> imageTitles;
	/**	分类的图片*/
	private ArrayList<PhotoEntity> list;

	public String getHouse_id() {
		return house_id;
	}

	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Zero by default, so an unset position starts at the first image.
	 */
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isShowDelete() {
		return showDelete;
	}

	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
	}

	public ArrayList<String> getData() {
		return data;
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
	}

	public ArrayList<String> getImageTitles() {
		return imageTitles;
	}

	public void setImageTitles(ArrayList<String> imageTitles) {
		this.imageTitles = imageTitles;
	}

	public ArrayList<PhotoEntity> getList() {
		return list;
	}

	public void setList(ArrayList<PhotoEntity> list) {
		this.list = list;
	}
}
