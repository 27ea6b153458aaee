/*
 * Connects the views in the community selection layout to the activity's fields and later detaches
 * them. bind looks up each view by its resource id in the given source, casts it to the field's
 * declared type and assigns it. unbind sets the same twelve fields back to null. bind must run
 * before the activity uses these fields, and after unbind they are null again.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.view.View;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class CommunitySelectActivity$$ViewBinder<T extends com.dalmevio.rentagent.ui.home.ui.activity.mse.CommunitySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // source, so a layout without any of these views stops binding at that view instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    // castView converts the found view to the target field's declared type, here RelativeLayout; a
    // view of another type under this id makes the call fail.
    target.rlTopcontainer = finder.castView(view, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    view = finder.findRequiredView(source, R.id.bt_clear, "field 'btClear'");
    target.btClear = finder.castView(view, R.id.bt_clear, "field 'btClear'");
    view = finder.findRequiredView(source, R.id.lv_selected, "field 'lvSelected'");
    target.lvSelected = finder.castView(view, R.id.lv_selected, "field 'lvSelected'");
    view = finder.findRequiredView(source, R.id.tv_selected, "field 'tvSelected'");
    target.tvSelected = finder.castView(view, R.id.tv_selected, "field 'tvSelected'");
    view = finder.findRequiredView(source, R.id.ll_selected, "field 'llSelected'");
    target.llSelected = finder.castView(view, R.id.ll_selected, "field 'llSelected'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = finder.castView(view, R.id.tv_line, "field 'tvLine'");
    view = finder.findRequiredView(source, R.id.lv_one, "field 'lvOne'");
    target.lvOne = finder.castView(view, R.id.lv_one, "field 'lvOne'");
    view = finder.findRequiredView(source, R.id.lv_two, "field 'lvTwo'");
    target.lvTwo = finder.castView(view, R.id.lv_two, "field 'lvTwo'");
    view = finder.findRequiredView(source, R.id.lv_three, "field 'lvThree'");
    target.lvThree = finder.castView(view, R.id.lv_three, "field 'lvThree'");
    view = finder.findRequiredView(source, R.id.ll_data, "field 'llData'");
    target.llData = finder.castView(view, R.id.ll_data, "field 'llData'");
    // Each remaining pair follows the same find-then-cast pattern; the order only decides which
    // absent view is reported first.
    view = finder.findRequiredView(source, R.id.lv_searchresult, "field 'lvSearchresult'");
    target.lvSearchresult = finder.castView(view, R.id.lv_searchresult, "field 'lvSearchresult'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, so the target holds no references to the old
    // layout's views.
    target.rlTopcontainer = null;
    target.btClear = null;
    target.lvSelected = null;
    target.tvSelected = null;
    target.llSelected = null;
    target.tvLine = null;
    target.lvOne = null;
    target.lvTwo = null;
    target.lvThree = null;
    target.llData = null;
    target.lvSearchresult = null;
    target.llSearch = null;
  }
}
