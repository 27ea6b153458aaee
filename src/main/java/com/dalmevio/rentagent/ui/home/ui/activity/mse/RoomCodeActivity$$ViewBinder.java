/*
 * Connects RoomCodeActivity's seven view fields to the views in its layout and releases them
 * again. bind looks up each id in source through the finder, casts the view to the field's type
 * and assigns it. unbind sets the same seven fields back to null, so the activity no longer holds
 * references to its views. ButterKnife.bind(this) in the activity reaches this class, so the
 * fields must stay non-private.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class RoomCodeActivity$$ViewBinder<T extends RoomCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = finder.castView(view, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    view = finder.findRequiredView(source, R.id.et_zuodong, "field 'etZuodong'");
    target.etZuodong = finder.castView(view, R.id.et_zuodong, "field 'etZuodong'");
    view = finder.findRequiredView(source, R.id.lv_zuodong, "field 'lvZuodong'");
    target.lvZuodong = finder.castView(view, R.id.lv_zuodong, "field 'lvZuodong'");
    view = finder.findRequiredView(source, R.id.et_danyuan, "field 'etDanyuan'");
    target.etDanyuan = finder.castView(view, R.id.et_danyuan, "field 'etDanyuan'");
    view = finder.findRequiredView(source, R.id.lv_danyuan, "field 'lvDanyuan'");
    target.lvDanyuan = finder.castView(view, R.id.lv_danyuan, "field 'lvDanyuan'");
    view = finder.findRequiredView(source, R.id.et_menpaihao, "field 'etMenpaihao'");
    target.etMenpaihao = finder.castView(view, R.id.et_menpaihao, "field 'etMenpaihao'");
    view = finder.findRequiredView(source, R.id.lv_menpaihao, "field 'lvMenpaihao'");
    target.lvMenpaihao = finder.castView(view, R.id.lv_menpaihao, "field 'lvMenpaihao'");
  }

  /**
   * Only the references are cleared; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.rlTopcontainer = null;
    target.etZuodong = null;
    target.lvZuodong = null;
    target.etDanyuan = null;
    target.lvDanyuan = null;
    target.etMenpaihao = null;
    target.lvMenpaihao = null;
  }
}
