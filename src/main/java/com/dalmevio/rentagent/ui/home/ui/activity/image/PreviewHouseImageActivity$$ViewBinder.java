/*
 * Finds the pager, the title bar and the bottom container by id in the given source, each required
 * to be present, and casts them into the preview activity's fields; unbind nulls all three so the
 * activity no longer references them.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.image;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.widget.HackyViewPager;

public class PreviewHouseImageActivity$$ViewBinder<T extends PreviewHouseImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'rlTitleBar'");
    target.rlTitleBar = finder.castView(view, R.id.title_bar, "field 'rlTitleBar'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'mLlContainer'");
    target.mLlContainer = finder.castView(view, R.id.ll_container, "field 'mLlContainer'");
  }

  /**
   * Clears the same fields that bind set, one for each.
   */
  @Override public void unbind(T target) {
    target.mPager = null;
    target.rlTitleBar = null;
    target.mLlContainer = null;
  }
}
