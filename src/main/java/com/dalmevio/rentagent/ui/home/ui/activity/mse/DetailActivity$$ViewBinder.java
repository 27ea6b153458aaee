/*
 * Connects DetailActivity's nine view fields to the views of its inflated layout and lets them go
 * again. bind asks the finder for each id in source, where an absent view is an error, then casts
 * it to the field's declared type and stores it on the target. Each description string names the
 * field, so a failure can say which field broke. unbind nulls the same fields. DetailActivity
 * calls ButterKnife.bind(this) right after setContentView, so the layout must already hold every
 * id used here.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id has to match a view of the field's class in the layout: a view of another class fails
   * here at the cast rather than later inside the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = finder.castView(view, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    view = finder.findRequiredView(source, R.id.ll_bottombar, "field 'llBottombar'");
    target.llBottombar = finder.castView(view, R.id.ll_bottombar, "field 'llBottombar'");
    view = finder.findRequiredView(source, R.id.ll_detail_container, "field 'llDetailContainer'");
    target.llDetailContainer = finder.castView(view, R.id.ll_detail_container, "field 'llDetailContainer'");
    view = finder.findRequiredView(source, R.id.ll_toolbar_container, "field 'llToolbarContainer'");
    target.llToolbarContainer = finder.castView(view, R.id.ll_toolbar_container, "field 'llToolbarContainer'");
    view = finder.findRequiredView(source, R.id.ll_textcontainer, "field 'llTextcontainer'");
    target.llTextcontainer = finder.castView(view, R.id.ll_textcontainer, "field 'llTextcontainer'");
    view = finder.findRequiredView(source, R.id.fl_toolbar, "field 'flToolbar'");
    target.flToolbar = finder.castView(view, R.id.fl_toolbar, "field 'flToolbar'");
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view = finder.findRequiredView(source, R.id.ll_toolbar, "field 'llToolbar'");
    target.llToolbar = finder.castView(view, R.id.ll_toolbar, "field 'llToolbar'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
  }

  /**
   * Nulling these references lets the views be collected once the activity no longer needs them; a
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.rlTopcontainer = null;
    target.llBottombar = null;
    target.llDetailContainer = null;
    target.llToolbarContainer = null;
    target.llTextcontainer = null;
    target.flToolbar = null;
    target.ivMenu = null;
    target.llToolbar = null;
    target.flContainer = null;
  }
}
