/*
 * Pairs a block string with its list of UnitRoomEntity items, as the middle level under
 * RoomCodeEntity's select list. The unit list is package-visible and null until set.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

public class RoomCodeSelectEntity implements Serializable{
    private String block;
    List<UnitRoomEntity> unit;

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public List<UnitRoomEntity> getUnit() {
        return unit;
    }

    public void setUnit(List<UnitRoomEntity> unit) {
        this.unit = unit;
    }


}
