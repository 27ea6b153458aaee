package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;

import java.util.List;

/**
 * Room number column of the room code picker: one row per room of the chosen unit.
 */
public class RoomCodeAdapter extends TextRowAdapter<String> {

    public RoomCodeAdapter(Activity mContext, List<String> roomCodes) {
        super(mContext, roomCodes);
    }

    @Override
    protected CharSequence getText(String roomCode) {
        // The room code is shown exactly as given.
        return roomCode;
    }
}
