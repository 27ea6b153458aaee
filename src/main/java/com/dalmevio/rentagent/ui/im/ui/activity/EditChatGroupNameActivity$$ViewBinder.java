/*
 * Connects an EditChatGroupNameActivity instance to its layout: bind looks up five required views
 * by id, casts each to its field's type and stores it, and sends clicks on the clear button to the
 * activity's clearInput. unbind drops those references again. bind needs the layout in place
 * first, because a missing id makes findRequiredView fail with the quoted field description.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalmevio.rentagent.R;

public class EditChatGroupNameActivity$$ViewBinder<T extends EditChatGroupNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.et_input_group_name, "field 'groupNameEt'");
    target.groupNameEt = finder.castView(view, R.id.et_input_group_name, "field 'groupNameEt'");
    view = finder.findRequiredView(source, R.id.input_clear, "field 'clearInput' and method 'clearInput'");
    target.clearInput = finder.castView(view, R.id.input_clear, "field 'clearInput'");
    // DebouncingOnClickListener filters out rapid repeat clicks before calling clearInput, so a
    // quick double tap clears the text once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.clearInput();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing these references lets the views be released with the activity; after unbind these
    // fields read as null.
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.groupNameEt = null;
    target.clearInput = null;
  }
}
