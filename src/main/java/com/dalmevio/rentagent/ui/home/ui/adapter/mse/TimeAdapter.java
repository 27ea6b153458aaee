package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;

import java.util.List;

/**
 * Hour or minute column of the time picker: one row per offered value.
 */
public class TimeAdapter extends TextRowAdapter<String> {

    public TimeAdapter(Activity mContext, List<String> times) {
        super(mContext, times);
    }

    @Override
    protected CharSequence getText(String time) {
        // Values are shown as the caller formats them. No padding or unit is added here.
        return time;
    }
}
