package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;

import com.dalmevio.rentagent.ui.home.entity.mse.UnitRoomEntity;

import java.util.List;

/**
 * Unit column of the room code picker: one row per unit of the chosen block.
 */
public class UnitAdapter extends TextRowAdapter<UnitRoomEntity> {

    public UnitAdapter(Activity mContext, List<UnitRoomEntity> units) {
        super(mContext, units);
    }

    @Override
    protected CharSequence getText(UnitRoomEntity unit) {
        // Only the unit name is shown.
        return unit.getUnit();
    }
}
