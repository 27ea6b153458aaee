/*
 * Binds AttendanceReviewView's title, result and creation-time TextViews and its head ImageView
 * from the inflated layout. It also hooks the OK button to ok() through a debounced click
 * listener. unbind clears the four view fields but leaves the listener in place.
 */
package com.dalmevio.rentagent.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalmevio.rentagent.R;

public class AttendanceReviewView$$ViewBinder<T extends AttendanceReviewView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'result'");
    target.result = finder.castView(view, R.id.tv_result, "field 'result'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'createTime'");
    target.createTime = finder.castView(view, R.id.tv_create_time, "field 'createTime'");
    // castView casts to the field's type, so iv_review_head_view must be an ImageView in the
    // layout or binding fails here.
    view = finder.findRequiredView(source, R.id.iv_review_head_view, "field 'headView'");
    target.headView = finder.castView(view, R.id.iv_review_head_view, "field 'headView'");
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.result = null;
    target.createTime = null;
    target.headView = null;
  }
}
