/*
 * Mutable holder for a list of Hyphenate EMMessage objects. The constructor and setter store the
 * caller's list by reference, and the no-argument constructor leaves it null.
 */
package com.dalmevio.rentagent.util.eventMessage;

import com.dalmevio.rentagent.entity.BaseEntity;
import com.hyphenate.chat.EMMessage;

import java.util.List;

public class IMNewMsgEntity extends BaseEntity{

	private List<EMMessage> msgLists;

	public IMNewMsgEntity() {
		super();
	}

	public IMNewMsgEntity(List<EMMessage> msgLists) {
		super();
		this.msgLists = msgLists;
	}

	public List<EMMessage> getMsgLists() {
		return msgLists;
	}

	public void setMsgLists(List<EMMessage> msgLists) {
		this.msgLists = msgLists;
	}
	
}
