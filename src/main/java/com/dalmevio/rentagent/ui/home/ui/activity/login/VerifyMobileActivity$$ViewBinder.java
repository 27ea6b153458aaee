/*
 * Attaches nine views from the verification screen's layout to fields of VerifyMobileActivity, and
 * detaches them again. bind runs when the activity calls ButterKnife.bind in onCreate, so these
 * fields are set before initListener uses them. Each field is handled in two steps: the Finder
 * looks up the view by resource id, then casts it to the field's type. A missing id or a wrong
 * type fails with the quoted field description, which names the field that broke. unbind sets the
 * same nine fields back to null.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class VerifyMobileActivity$$ViewBinder<T extends com.dalmevio.rentagent.ui.home.ui.activity.login.VerifyMobileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the object the views are searched in. Each lookup comes before its cast, and the
   * fields are filled in the same order they are declared in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.edit_first, "field 'mEditFirst'");
    target.mEditFirst = (EditText) finder.castView(view, R.id.edit_first, "field 'mEditFirst'");
    view = finder.findRequiredView(source, R.id.edit_second, "field 'mEditSecond'");
    target.mEditSecond = (EditText) finder.castView(view, R.id.edit_second, "field 'mEditSecond'");
    view = finder.findRequiredView(source, R.id.edit_third, "field 'mEditThird'");
    target.mEditThird = (EditText) finder.castView(view, R.id.edit_third, "field 'mEditThird'");
    view = finder.findRequiredView(source, R.id.edit_fourth, "field 'mEditFourth'");
    target.mEditFourth = (EditText) finder.castView(view, R.id.edit_fourth, "field 'mEditFourth'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = (TextView) finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
  }

  /**
   * After this runs, any use of these fields throws NullPointerException until bind runs again, so
   * listeners must not fire after unbinding.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mEditFirst = null;
    target.mEditSecond = null;
    target.mEditThird = null;
    target.mEditFourth = null;
    target.mScrollView = null;
    target.mTvHint = null;
  }
}
