/*
 * Binds four views of the multi-select screen into the target activity's fields, and clears them
 * again. bind finds each view by resource id in the source, names the field for error messages and
 * casts the view to the field's type. unbind nulls the same four fields. bind must run after the
 * layout is set, which MultiSelectActivity does before calling ButterKnife.bind.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class MultiSelectActivity$$ViewBinder<T extends com.dalmevio.rentagent.ui.home.ui.activity.mse.MultiSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = finder.castView(view, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.bt_clear, "field 'btClear'");
    target.btClear = finder.castView(view, R.id.bt_clear, "field 'btClear'");
    view = finder.findRequiredView(source, R.id.lv_select, "field 'lvSelect'");
    target.lvSelect = finder.castView(view, R.id.lv_select, "field 'lvSelect'");
  }

  /**
   * Clears exactly the fields bind set.
   */
  @Override public void unbind(T target) {
    target.rlTopcontainer = null;
    target.llTitle = null;
    target.btClear = null;
    target.lvSelect = null;
  }
}
