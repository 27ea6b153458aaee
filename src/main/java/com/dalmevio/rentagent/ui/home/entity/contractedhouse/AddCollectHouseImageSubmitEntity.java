/*
 * Serializable wrapper around one HashMap from Integer keys to GroupImageInfoEntity, so the whole
 * image map moves as a single object. The map stays null until setMap, and getMap returns that
 * same map.
 */
package com.dalmevio.rentagent.ui.home.entity.contractedhouse;

import com.dalmevio.rentagent.views.entity.GroupImageInfoEntity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 收房图片上传提交
 */
public class AddCollectHouseImageSubmitEntity implements Serializable{
	private HashMap<Integer, GroupImageInfoEntity> mMap;

	public HashMap<Integer, GroupImageInfoEntity> getMap() {
		return mMap;
	}

	public void setMap(HashMap<Integer, GroupImageInfoEntity> mMap) {
		this.mMap = mMap;
	}
}
