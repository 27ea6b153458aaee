/*
 * Builds one text row per community search result.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;

import com.dalmevio.rentagent.ui.home.entity.mse.CommunitySearchEntity;

import java.util.List;

/**
 * Community search results: one row per matching community, shown as "district-region-community".
 */
public class CommunitySearchAdapter extends TextRowAdapter<CommunitySearchEntity> {

    public CommunitySearchAdapter(Activity mContext, List<CommunitySearchEntity> entities) {
        super(mContext, entities);
    }

    @Override
    protected CharSequence getText(CommunitySearchEntity entity) {
        // Null parts concatenate as "null", so a missing region gives "A-null-C".
        return entity.getDistrict() + "-" + entity.getRegion() + "-" + entity.getCommunity();
    }
}
