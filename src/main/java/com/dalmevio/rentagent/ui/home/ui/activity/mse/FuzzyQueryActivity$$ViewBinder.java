/*
 * Binds lvQuery and routes clicks on tv_right to cancelAction through a DebouncingOnClickListener,
 * which drops a click that comes in before the previous one has been handled. unbind clears only
 * lvQuery, because the click handler is not stored in a field.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalmevio.rentagent.R;

public class FuzzyQueryActivity$$ViewBinder<T extends FuzzyQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_query, "field 'lvQuery'");
    target.lvQuery = finder.castView(view, R.id.lv_query, "field 'lvQuery'");
    view = finder.findRequiredView(source, R.id.tv_right, "method 'cancelAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelAction(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.lvQuery = null;
  }
}
