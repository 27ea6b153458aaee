/*
 * Connects LoginActivity's annotated fields and click handlers to the views of its inflated
 * layout. bind looks up each view by id, casts it into the matching target field and, for the
 * login button, phone text and city row, attaches a click listener that calls the activity's
 * method. unbind clears the same nine fields, so bind must run before any of them is read.
 */
package com.dalmevio.rentagent.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalmevio.rentagent.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error containing its description text if the id is
   * missing, so a layout without one of these ids stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount'");
    target.mEtAccount = finder.castView(view, R.id.et_account, "field 'mEtAccount'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'mEtVerifyCode'");
    target.mEtVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'mEtVerifyCode'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    // The same view that was just cast also gets the listener; DebouncingOnClickListener filters
    // rapid repeat clicks, so a double tap on login sends a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTvTel' and method 'callUp'");
    target.mTvTel = finder.castView(view, R.id.tv_tel, "field 'mTvTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callUp();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_selection_city, "field 'mRlSelectionCity' and method 'chooseCityOperation'");
    target.mRlSelectionCity = finder.castView(view, R.id.rl_selection_city, "field 'mRlSelectionCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseCityOperation();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_city, "field 'mTvSelectCity'");
    target.mTvSelectCity = finder.castView(view, R.id.tv_select_city, "field 'mTvSelectCity'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.tv_affiliate, "field 'tvAffiliate'");
    target.tvAffiliate = finder.castView(view, R.id.tv_affiliate, "field 'tvAffiliate'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mEtAccount = null;
    target.mEtVerifyCode = null;
    target.mBtnLogin = null;
    target.mTvTel = null;
    target.mRlSelectionCity = null;
    target.mTvSelectCity = null;
    target.mScrollView = null;
    target.tvAffiliate = null;
    target.tvTime = null;
  }
}
