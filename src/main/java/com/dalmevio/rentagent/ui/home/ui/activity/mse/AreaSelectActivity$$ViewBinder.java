/*
 * Attaches seven views from the area selection layout to fields of AreaSelectActivity. These are a
 * top container, a list, label and container for selected items, and three further lists; unbind
 * sets all seven back to null. bind runs through ButterKnife.bind on the activity. Each view is
 * looked up by id and then cast to its field's type. If the layout lacks an id or the view has
 * another type, binding fails with the quoted field name.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class AreaSelectActivity$$ViewBinder<T extends com.dalmevio.rentagent.ui.home.ui.activity.mse.AreaSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in declaration order, so a failure stops at the first view that is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = (RelativeLayout) finder.castView(view, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    view = finder.findRequiredView(source, R.id.lv_selected, "field 'lvSelected'");
    target.lvSelected = (ListView) finder.castView(view, R.id.lv_selected, "field 'lvSelected'");
    view = finder.findRequiredView(source, R.id.tv_selected, "field 'tvSelected'");
    target.tvSelected = (TextView) finder.castView(view, R.id.tv_selected, "field 'tvSelected'");
    view = finder.findRequiredView(source, R.id.ll_selected, "field 'llSelected'");
    target.llSelected = (LinearLayout) finder.castView(view, R.id.ll_selected, "field 'llSelected'");
    view = finder.findRequiredView(source, R.id.lv_one, "field 'lvOne'");
    target.lvOne = (ListView) finder.castView(view, R.id.lv_one, "field 'lvOne'");
    view = finder.findRequiredView(source, R.id.lv_two, "field 'lvTwo'");
    target.lvTwo = (ListView) finder.castView(view, R.id.lv_two, "field 'lvTwo'");
    view = finder.findRequiredView(source, R.id.lv_three, "field 'lvThree'");
    target.lvThree = (ListView) finder.castView(view, R.id.lv_three, "field 'lvThree'");
  }

  /**
   * Once this has run, the activity must not use these views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.rlTopcontainer = null;
    target.lvSelected = null;
    target.tvSelected = null;
    target.llSelected = null;
    target.lvOne = null;
    target.lvTwo = null;
    target.lvThree = null;
  }
}
