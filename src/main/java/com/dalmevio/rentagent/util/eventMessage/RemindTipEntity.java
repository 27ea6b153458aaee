/*
 * Mutable holder of one boolean flag, needFrush, which starts false and changes only through its
 * setter.
 */
package com.dalmevio.rentagent.util.eventMessage;

import com.dalmevio.rentagent.entity.BaseEntity;

public class RemindTipEntity extends BaseEntity {
	private boolean needFrush =false;

	public boolean isNeedFrush() {
		return needFrush;
	}

	public void setNeedFrush(boolean needFrush) {
		this.needFrush = needFrush;
	}

	
}
