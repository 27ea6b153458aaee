/*
 * Binds the seven views of MainMeFragment by resource id and releases them again. bind finds each
 * view in the source and casts it to the field's type. unbind sets every field back to null, and
 * MainMeFragment's request callback checks llMenu against null to tell whether its view is still
 * attached.
 */
package com.dalmevio.rentagent.ui.my.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class MainMeFragment$$ViewBinder<T extends MainMeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView uses the "field '…'" text to describe the missing view when no view with
    // that id exists, so a layout without one of these ids fails here rather than later.
    view = finder.findRequiredView(source, R.id.tv_me_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_me_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.iv_me_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_me_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_me_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_me_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_me_tel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tv_me_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.tv_me_department, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.tv_me_department, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.tv_me_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_me_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.ll_me_menu, "field 'llMenu'");
    target.llMenu = finder.castView(view, R.id.ll_me_menu, "field 'llMenu'");
  }

  /**
   * unbind clears exactly the fields that bind set, so the fragment does not keep its views after
   * they are torn down.
   */
  @Override public void unbind(T target) {
    target.tvLeft = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvDepartment = null;
    target.tvCompany = null;
    target.llMenu = null;
  }
}
