/*
 * Mutable holder of one boolean flag, needFrush, which must be given at construction because there
 * is no no-argument constructor.
 */
package com.dalmevio.rentagent.util.eventMessage;

import com.dalmevio.rentagent.entity.BaseEntity;

public class ImUpadateUnReadCount extends BaseEntity{
	private boolean needFrush;

	public ImUpadateUnReadCount(boolean needFrush) {
		super();
		this.needFrush = needFrush;
	}

	public boolean isNeedFrush() {
		return needFrush;
	}

	public void setNeedFrush(boolean needFrush) {
		this.needFrush = needFrush;
	}

}
