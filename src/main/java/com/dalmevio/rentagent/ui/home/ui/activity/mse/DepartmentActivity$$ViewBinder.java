/*
 * Wires seven views of the department layout into fields of DepartmentActivity and clears them
 * again. bind finds each view by its resource id in source through the Finder, casts it to the
 * field's type and assigns it. unbind sets the same seven fields back to null, so the activity
 * holds no view references after it.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class DepartmentActivity$$ViewBinder<T extends DepartmentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A required lookup fails if the id is absent from source, and a cast fails if the view's class
   * does not match the field's type; the quoted field name is the text used to report either
   * failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = finder.castView(view, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.tv_department, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ll_baseview, "field 'llBaseview'");
    target.llBaseview = finder.castView(view, R.id.ll_baseview, "field 'llBaseview'");
    view = finder.findRequiredView(source, R.id.lv_searchresult, "field 'lvSearchresult'");
    target.lvSearchresult = finder.castView(view, R.id.lv_searchresult, "field 'lvSearchresult'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
  }

  /**
   * Only the bound view fields are cleared; entities, the adapters and the handler keep their
   * values.
   */
  @Override public void unbind(T target) {
    target.rlTopcontainer = null;
    target.tvDepartment = null;
    target.llContainer = null;
    target.scrollView = null;
    target.llBaseview = null;
    target.lvSearchresult = null;
    target.llSearch = null;
  }
}
