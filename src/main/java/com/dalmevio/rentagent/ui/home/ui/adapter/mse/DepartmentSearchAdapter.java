package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;

import com.dalmevio.rentagent.ui.home.entity.mse.DepartmentEntity;

import java.util.List;

/**
 * Department search results: one row per department whose name matches the typed text.
 */
public class DepartmentSearchAdapter extends TextRowAdapter<DepartmentEntity> {

    public DepartmentSearchAdapter(Activity mContext, List<DepartmentEntity> entities) {
        super(mContext, entities);
    }

    @Override
    protected CharSequence getText(DepartmentEntity entity) {
        // No filtering happens here. Every entity in the given list gets a row.
        return entity.getDepartment();
    }
}
