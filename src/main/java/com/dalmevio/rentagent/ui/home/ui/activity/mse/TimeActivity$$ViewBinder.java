/*
 * Looks up the five views of the time-picker screen by id in the given source and stores each one
 * in the matching field of the TimeActivity target. unbind sets those same fields back to null.
 * findRequiredView receives a description of each field so that a missing view is reported by
 * name. castView checks the view's type before the explicit cast.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class TimeActivity$$ViewBinder<T extends TimeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.castView(finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'"), R.id.rl_topcontainer, "field 'rlTopcontainer'");
        target.rlTopcontainer = (RelativeLayout) view;
        view = finder.castView(finder.findRequiredView(source, R.id.et_hour, "field 'etHour'"), R.id.et_hour, "field 'etHour'");
        target.etHour = (EditText) view;
        view = finder.castView(finder.findRequiredView(source, R.id.lv_hour, "field 'lvHour'"), R.id.lv_hour, "field 'lvHour'");
        target.lvHour = (ListView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.et_minute, "field 'etMinute'"), R.id.et_minute, "field 'etMinute'");
        target.etMinute = (EditText) view;
        view = finder.castView(finder.findRequiredView(source, R.id.lv_minute, "field 'lvMinute'"), R.id.lv_minute, "field 'lvMinute'");
        target.lvMinute = (ListView) view;
	}

    @Override
    public void unbind(T target) {

        target.rlTopcontainer = null;
        target.etHour = null;
        target.lvHour = null;
        target.etMinute = null;
        target.lvMinute = null;
	}
}
