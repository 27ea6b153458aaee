/*
 * Holds the reply to a group member removal: a list whose entries each carry one removed IM
 * account, both as plain getter and setter beans built on BaseEntity.
 */
package com.dalmevio.rentagent.ui.im.entity.group;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.List;

/**
 * 移除群组成员的结果
 */
public class RemovedUsersEntity extends BaseEntity {

	/**	被移除的成员*/
	private List<ReturnEntity> data;

	public List<ReturnEntity> getData() {
		return data;
	}

	public void setData(List<ReturnEntity> data) {
		this.data = data;
	}

	/**
	 * 一个被移除的成员
	 */
	public static class ReturnEntity extends BaseEntity {

		/**	im账号*/
		private String user;

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}
	}
}
