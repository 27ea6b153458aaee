/*
 * Holds one group member's IM account.
 */
package com.dalmevio.rentagent.ui.im.entity.group;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 群组成员
 */
public class GroupUserBody extends BaseEntity {

	/**	im账号*/
	private String account;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
