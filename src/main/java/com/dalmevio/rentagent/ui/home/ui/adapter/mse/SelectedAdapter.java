package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;

import com.dalmevio.rentagent.ui.home.entity.mse.DistrictEntity;

import java.util.List;

/**
 * List of the places already picked in the area and community pickers: one row per picked label.
 * Only the context and the list are used; the other arguments are the pickers' own state.
 */
public class SelectedAdapter extends TextRowAdapter<String> {

    public SelectedAdapter(Activity mContext, List<String> selectedData, AreaAdapter areaAdapter, RegionAdapter regionAdapter, CommunityAdapter communityAdapter, DistrictEntity entity, String Idposition, String saveId, boolean ifCommunity, String Jposition) {
        super(mContext, selectedData);
    }

    @Override
    protected CharSequence getText(String selected) {
        // Each label is shown as stored. Duplicate labels give duplicate rows.
        return selected;
    }
}
