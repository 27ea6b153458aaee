/*
 * Assigns SingleSelectActivity's four view fields from the layout and clears them on unbind. Each
 * id is looked up in source as a required view and cast to the field's type; unbind nulls the same
 * four fields.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class SingleSelectActivity$$ViewBinder<T extends SingleSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = finder.castView(view, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.bt_clear, "field 'btClear'");
    target.btClear = finder.castView(view, R.id.bt_clear, "field 'btClear'");
    // The id lv_select is bound to the field lvSingleselect. The description names the field, so a
    // missing id is reported under lvSingleselect.
    view = finder.findRequiredView(source, R.id.lv_select, "field 'lvSingleselect'");
    target.lvSingleselect = finder.castView(view, R.id.lv_select, "field 'lvSingleselect'");
  }

  @Override public void unbind(T target) {
    target.rlTopcontainer = null;
    target.llTitle = null;
    target.btClear = null;
    target.lvSingleselect = null;
  }
}
