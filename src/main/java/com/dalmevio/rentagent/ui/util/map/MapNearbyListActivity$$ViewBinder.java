/*
 * Binds the views of MapNearbyListActivity for Butter Knife. bind finds each required view by id,
 * casts it into the target's field, and hooks a debounced click on ll_back to goBack. unbind nulls
 * the five fields again.
 */
package com.dalmevio.rentagent.ui.util.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalmevio.rentagent.R;

// Generated code from Butter Knife. Do not modify!
public class MapNearbyListActivity$$ViewBinder<T extends MapNearbyListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must hold all six ids, or binding fails with the field
   * or method named in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.section_container, "field 'mSectionContainer'");
    target.mSectionContainer = finder.castView(view, R.id.section_container, "field 'mSectionContainer'");
    view = finder.findRequiredView(source, R.id.loading_failed_img, "field 'mLoadingFailedImg'");
    target.mLoadingFailedImg = finder.castView(view, R.id.loading_failed_img, "field 'mLoadingFailedImg'");
    view = finder.findRequiredView(source, R.id.load_failed, "field 'mLoadFailed'");
    target.mLoadFailed = finder.castView(view, R.id.load_failed, "field 'mLoadFailed'");
    view = finder.findRequiredView(source, R.id.loading_img, "field 'mLoadingImg'");
    target.mLoadingImg = finder.castView(view, R.id.loading_img, "field 'mLoadingImg'");
    view = finder.findRequiredView(source, R.id.loading_rl, "field 'mLoadingRl'");
    target.mLoadingRl = finder.castView(view, R.id.loading_rl, "field 'mLoadingRl'");
    // ll_back is bound for its click only and is not stored.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goBack();
        }
      });
  }

  /**
   * Only the fields are cleared, and the click listener on ll_back stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.mSectionContainer = null;
    target.mLoadingFailedImg = null;
    target.mLoadFailed = null;
    target.mLoadingImg = null;
    target.mLoadingRl = null;
  }
}
