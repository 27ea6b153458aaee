/*
 * Connects the login screen's view fields to the views under the given source. It also sends
 * clicks to the activity's login and call methods. bind looks up each view by resource id, casts
 * it to the field's declared type and stores it in the target. For the login button and the phone
 * text, it also attaches a click listener on the same view that calls target.login() or
 * target.callUp(). unbind sets to null each field that bind filled. The activity's fields are
 * usable only between bind and unbind.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalmevio.rentagent.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends com.dalmevio.rentagent.ui.home.ui.activity.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if the source has no view with that id, Butter Knife throws. The
   * description string, such as "field 'mEtAccount'", names the missing field in the error.
   * castView applies the same kind of check to the view's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount'");
    target.mEtAccount = finder.castView(view, R.id.et_account, "field 'mEtAccount'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'mEtVerifyCode'");
    target.mEtVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'mEtVerifyCode'");
    // The one local view is reused. It gets the field cast and then the click listener, so the
    // listener sits on the same btn_login view that is stored in mBtnLogin.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    // DebouncingOnClickListener drops clicks that follow too closely after one already handled. A
    // quick double tap therefore calls login() once, not twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.login();
        }
      });
    // The tv_tel view follows the same pattern: it is stored in mTvTel and its clicks are routed
    // to callUp().
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTvTel' and method 'callUp'");
    target.mTvTel = finder.castView(view, R.id.tv_tel, "field 'mTvTel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.callUp();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_selection_city, "field 'mRlSelectionCity'");
    target.mRlSelectionCity = finder.castView(view, R.id.rl_selection_city, "field 'mRlSelectionCity'");
    view = finder.findRequiredView(source, R.id.tv_select_city, "field 'mTvSelectCity'");
    target.mTvSelectCity = finder.castView(view, R.id.tv_select_city, "field 'mTvSelectCity'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.et_company_id, "field 'mEtCompanyId'");
    target.mEtCompanyId = finder.castView(view, R.id.et_company_id, "field 'mEtCompanyId'");
    view = finder.findRequiredView(source, R.id.tv_conpany_info, "field 'tvConpanyInfo'");
    target.tvConpanyInfo = finder.castView(view, R.id.tv_conpany_info, "field 'tvConpanyInfo'");
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'tvAppName'");
    target.tvAppName = finder.castView(view, R.id.tv_app_name, "field 'tvAppName'");
    view = finder.findRequiredView(source, R.id.tv_introduce_top, "field 'tvIntroduceTop'");
    target.tvIntroduceTop = finder.castView(view, R.id.tv_introduce_top, "field 'tvIntroduceTop'");
  }

  /**
   * Clearing each field here stops the activity from holding views after unbind. Any use of these
   * fields after this point sees null.
   */
  @Override public void unbind(T target) {
    target.mEtAccount = null;
    target.mEtVerifyCode = null;
    target.mBtnLogin = null;
    target.mTvTel = null;
    target.mRlSelectionCity = null;
    target.mTvSelectCity = null;
    target.mScrollView = null;
    target.mEtCompanyId = null;
    target.tvConpanyInfo = null;
    target.tvAppName = null;
    target.tvIntroduceTop = null;
  }
}
