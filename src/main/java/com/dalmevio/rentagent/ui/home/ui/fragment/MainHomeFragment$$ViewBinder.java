/*
 * Generated ButterKnife binder for MainHomeFragment. bind looks up both views by id, casts them
 * into the fragment's fields and fails if either is missing. unbind sets both fields back to null.
 */
package com.dalmevio.rentagent.ui.home.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.views.mse.MyGridView;

public class MainHomeFragment$$ViewBinder<T extends MainHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = (View) finder.findRequiredView(source, R.id.gv_desktop, "field 'gvDesktop'");
    target.gvDesktop = (MyGridView) finder.castView(view, R.id.gv_desktop, "field 'gvDesktop'");
  }

  /**
   * Nulling the fields is what lets initMenu detect that the view is gone when a late reply
   * arrives.
   */
  @Override public void unbind(T target) {
    target.llContainer = null;
    target.gvDesktop = null;
  }
}
