/*
 * Wraps a choose flag with a list of block entries, forming the top of a three-level tree: this
 * entity holds blocks, and each block holds UnitRoomEntity items.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

public class RoomCodeEntity implements Serializable {
    private boolean choose;
    List<RoomCodeSelectEntity> select;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public List<RoomCodeSelectEntity> getSelect() {
        return select;
    }

    public void setSelect(List<RoomCodeSelectEntity> select) {
        this.select = select;
    }
}
