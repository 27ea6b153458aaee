package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;

import com.dalmevio.rentagent.ui.home.entity.mse.ActionDataEntity;

import java.util.List;

/**
 * Items of the title bar right button popup: one row per action title.
 */
public class RightButtonAdapter extends TextRowAdapter<ActionDataEntity> {

    public RightButtonAdapter(Activity mContext, List<ActionDataEntity> data) {
        super(mContext, data);
    }

    @Override
    protected CharSequence getText(ActionDataEntity item) {
        // Only the title is shown. A row position is the same index in the given list.
        return item.getTitle();
    }
}
