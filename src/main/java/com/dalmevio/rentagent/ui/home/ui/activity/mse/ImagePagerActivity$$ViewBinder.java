/*
 * Binds five views of the image pager screen into the target activity's fields, and clears them
 * again. bind looks up each view by its resource id in the given source, casts it to the field's
 * type and passes the quoted field name for error messages. unbind sets the same five fields back
 * to null, so the activity no longer holds the views. bind must run after the layout has been set
 * on the source.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.widget.HackyViewPager;

public class ImagePagerActivity$$ViewBinder<T extends com.dalmevio.rentagent.ui.home.ui.activity.mse.ImagePagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup expects the id to exist in the inflated layout. The cast then checks that
   * the view fits the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = finder.castView(view, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.tv_pictype, "field 'tvPictype'");
    target.tvPictype = finder.castView(view, R.id.tv_pictype, "field 'tvPictype'");
    view = finder.findRequiredView(source, R.id.iv_operation, "field 'ivOperation'");
    target.ivOperation = finder.castView(view, R.id.iv_operation, "field 'ivOperation'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
  }

  /**
   * Clears exactly the fields that bind filled, with no lookups.
   */
  @Override public void unbind(T target) {
    target.rlTopcontainer = null;
    target.mPager = null;
    target.tvPictype = null;
    target.ivOperation = null;
    target.llContainer = null;
  }
}
