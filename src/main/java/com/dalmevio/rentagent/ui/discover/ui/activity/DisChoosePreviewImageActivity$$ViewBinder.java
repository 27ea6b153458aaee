/*
 * Binds the preview screen's four view fields to layout views by id, and clears them again on
 * unbind. bind must run before the activity touches these fields.
 */
package com.dalmevio.rentagent.ui.discover.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class DisChoosePreviewImageActivity$$ViewBinder<T extends com.dalmevio.rentagent.ui.discover.ui.activity.DisChoosePreviewImageActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView looks the id up in source, and the description string names the field
        // in the error raised when the id is missing. castView then converts the view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.previewViewPager, "field 'previewViewPager'");
        target.previewViewPager = finder.castView(view, R.id.previewViewPager, "field 'previewViewPager'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.tv_finish_num, "field 'tvFinishNum'");
        target.tvFinishNum = finder.castView(view, R.id.tv_finish_num, "field 'tvFinishNum'");
        view = finder.findRequiredView(source, R.id.rl_priview_bottom, "field 'rlPriviewBottom'");
        target.rlPriviewBottom = finder.castView(view, R.id.rl_priview_bottom, "field 'rlPriviewBottom'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views, so they are not kept
        // after unbinding.
        target.previewViewPager = null;
        target.titleBar = null;
        target.tvFinishNum = null;
        target.rlPriviewBottom = null;
    }
}
