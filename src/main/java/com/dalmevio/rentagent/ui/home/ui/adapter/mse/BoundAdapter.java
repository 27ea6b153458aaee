package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.BoundEntity;

import java.util.List;

/**
 * Grid of preset ranges for the bound picker: one cell per range, showing its name.
 */
public class BoundAdapter extends TextRowAdapter<BoundEntity> {

    public BoundAdapter(Activity mContext, List<BoundEntity> boundEntities) {
        super(mContext, boundEntities);
    }

    @Override
    protected int getLayoutId() {
        // item_bound must still contain a tv_text view, since TextRowAdapter's ViewHolder looks it
        // up by that id.
        return R.layout.item_bound;
    }

    @Override
    protected CharSequence getText(BoundEntity bound) {
        return bound.getName();
    }
}
