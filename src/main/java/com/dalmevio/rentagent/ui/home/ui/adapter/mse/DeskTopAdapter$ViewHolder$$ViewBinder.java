/*
 * Connects the five view fields of DeskTopAdapter.ViewHolder to views in an inflated grid cell,
 * and releases them again. bind looks up each id in source and casts the view to the field's type,
 * so the layout and the field types must agree; unbind clears the same fields.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class DeskTopAdapter$ViewHolder$$ViewBinder<T extends DeskTopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here is required: a cell layout that lacks one of them makes the lookup fail at this
   * point, with the field named in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_approval_number, "field 'tvApprovalNumber'");
    target.tvApprovalNumber = finder.castView(view, R.id.tv_approval_number, "field 'tvApprovalNumber'");
    view = finder.findRequiredView(source, R.id.ll_approval_red_back, "field 'llApprovalRedBack'");
    target.llApprovalRedBack = finder.castView(view, R.id.ll_approval_red_back, "field 'llApprovalRedBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer holds on to the cell's views.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.tvApprovalNumber = null;
    target.llApprovalRedBack = null;
    target.tvTitle = null;
    target.llContent = null;
  }
}
