/*
 * Binds ApproveCountView's approval and reminder TextViews by id into the target's fields. It also
 * attaches a debounced click listener to the OK button that calls ok(). unbind nulls the two text
 * fields only, and the listener stays attached.
 */
package com.dalmevio.rentagent.views.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalmevio.rentagent.R;

public class ApproveCountView$$ViewBinder<T extends ApproveCountView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_approve_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_approve_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_remind_title, "field 'remindTitle'");
    target.remindTitle = finder.castView(view, R.id.tv_remind_title, "field 'remindTitle'");
    // The OK button is looked up only to attach the listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.remindTitle = null;
  }
}
