/*
 * Binds a DialogActivity's container field: bind looks up the R.id.container view in the source,
 * fails if it is missing, casts it and stores it, and unbind sets the field back to null.
 */
package com.dalmevio.rentagent.ui.home.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class DialogActivity$$ViewBinder<T extends com.dalmevio.rentagent.ui.home.ui.activity.DialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.container = null;
  }
}
