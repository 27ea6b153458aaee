package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;

import com.dalmevio.rentagent.ui.home.entity.mse.UserSelectEntity;

import java.util.List;

/**
 * User search results: one row per matching user, with the user's department after the name.
 */
public class UserSelectAdapter extends TextRowAdapter<UserSelectEntity> {

    public UserSelectAdapter(Activity mContext, List<UserSelectEntity> users) {
        super(mContext, users);
    }

    @Override
    protected CharSequence getText(UserSelectEntity user) {
        // Two spaces separate the name and the department. A null department leaves the name and
        // the spaces alone, e.g. "u1  ".
        return user.getUsername() + "  " + (user.getDepartment() == null ? "" : user.getDepartment());
    }
}
