/*
 * Wires an AnnouncementPushView to its inflated layout. It looks up the title and reminder-time
 * TextViews by id and stores them in the target's fields. It also attaches debounced click
 * listeners that call ok() for the close button and readDetail() for the submit area. unbind
 * clears only the two view fields, and the click listeners stay on the views.
 */
package com.dalmevio.rentagent.views.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalmevio.rentagent.R;

public class AnnouncementPushView$$ViewBinder<T extends AnnouncementPushView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source; the quoted text only labels which
    // member was being bound.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_remind_time, "field 'info'");
    target.info = finder.castView(view, R.id.tv_remind_time, "field 'info'");
    view = finder.findRequiredView(source, R.id.tv_close, "method 'ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ok();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_action_submit, "method 'readDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.readDetail();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.info = null;
  }
}
