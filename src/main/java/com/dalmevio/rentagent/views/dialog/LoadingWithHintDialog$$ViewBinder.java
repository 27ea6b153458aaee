/*
 * Binds the loading ImageView and hint TextView of LoadingWithHintDialog's content view to
 * mIvLoading and mTvHint by id, and unbind nulls both fields. No click listeners are attached.
 */
package com.dalmevio.rentagent.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class LoadingWithHintDialog$$ViewBinder<T extends LoadingWithHintDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
    target.mIvLoading = finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
  }

  @Override public void unbind(T target) {
    target.mIvLoading = null;
    target.mTvHint = null;
  }
}
