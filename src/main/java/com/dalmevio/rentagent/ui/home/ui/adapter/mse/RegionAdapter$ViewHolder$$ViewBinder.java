/*
 * Connects the text and row fields of RegionAdapter.ViewHolder to views in an inflated row by id,
 * casting each view to its field's type; unbind clears both fields.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class RegionAdapter$ViewHolder$$ViewBinder<T extends RegionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids are required; a row layout that lacks either one makes the lookup fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.ll_itemview, "field 'llItemview'");
    target.llItemview = finder.castView(view, R.id.ll_itemview, "field 'llItemview'");
  }

  @Override public void unbind(T target) {
    target.tvText = null;
    target.llItemview = null;
  }
}
