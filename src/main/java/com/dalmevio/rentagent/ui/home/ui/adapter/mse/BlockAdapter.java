package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;

import com.dalmevio.rentagent.ui.home.entity.mse.RoomCodeSelectEntity;

import java.util.List;

/**
 * Building (block) column of the room code picker: one row per block name.
 */
public class BlockAdapter extends TextRowAdapter<RoomCodeSelectEntity> {

    public BlockAdapter(Activity mContext, List<RoomCodeSelectEntity> blocks) {
        super(mContext, blocks);
    }

    @Override
    protected CharSequence getText(RoomCodeSelectEntity block) {
        // Rows follow the list order and show only the block name.
        return block.getBlock();
    }
}
