/*
 * Connects the city-selection screen's five view fields to views in the given source, looked up by
 * resource id. No click listeners are attached here. bind finds each required view, casts it and
 * stores it. unbind sets each of those fields back to null, so they can be used only between the
 * two calls.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

// Generated code from Butter Knife. Do not modify!
public class SelectCityActivity$$ViewBinder<T extends com.dalmevio.rentagent.ui.home.ui.activity.login.SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes Butter Knife throw. The message names the field
   * through the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_fail_content, "field 'mLlFailContent'");
    target.mLlFailContent = finder.castView(view, R.id.ll_fail_content, "field 'mLlFailContent'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLlFailContent = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
