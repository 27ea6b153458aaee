/*
 * Binds BoundActivity's four layout views to its fields when ButterKnife.bind runs, and clears
 * them again in unbind; each view is looked up as required, so a layout lacking any of these ids
 * makes binding throw, with the quoted field name in the message.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class BoundActivity$$ViewBinder<T extends BoundActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found by id in source and then cast to the type of the field it is assigned to;
     * no field depends on another, so the order carries no meaning.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
        target.rlTopcontainer = finder.castView(view, R.id.rl_topcontainer, "field 'rlTopcontainer'");
        view = finder.findRequiredView(source, R.id.gv_bounds, "field 'gvBounds'");
        target.gvBounds = finder.castView(view, R.id.gv_bounds, "field 'gvBounds'");
        view = finder.findRequiredView(source, R.id.et_min, "field 'etMin'");
        target.etMin = finder.castView(view, R.id.et_min, "field 'etMin'");
        view = finder.findRequiredView(source, R.id.et_max, "field 'etMax'");
        target.etMax = finder.castView(view, R.id.et_max, "field 'etMax'");
    }

    @Override public void unbind(T target) {
        target.rlTopcontainer = null;
        target.gvBounds = null;
        target.etMin = null;
        target.etMax = null;
    }
}
