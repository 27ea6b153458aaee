/*
 * Holds a unit and a room code as two independent strings. Nothing here combines, checks or
 * formats them.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 单元和门牌号
 */
public class UnitRoomEntity extends BaseEntity {

	/**	单元*/
	private String unit;
	/**	门牌号*/
	private String room_code;

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRoom_code() {
		return room_code;
	}

	public void setRoom_code(String room_code) {
		this.room_code = room_code;
	}
}
