/*
 * Binds the name, address and hint views of a location chat row to
 * IMChatLocationAdapter.ViewHolder on top of the base holder fields, and drops all three
 * references on unbind.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.ui.viewholder.BaseViewHolder$$ViewBinder;

public class IMChatLocationAdapter$ViewHolder$$ViewBinder<T extends IMChatLocationAdapter.ViewHolder> extends BaseViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is required, so the location layout must contain share_name, share_address and
    // tv_add_user_hint or binding fails with the quoted field text.
    view = finder.findRequiredView(source, R.id.share_name, "field 'mShareName'");
    target.mShareName = finder.castView(view, R.id.share_name, "field 'mShareName'");
    view = finder.findRequiredView(source, R.id.share_address, "field 'mShareAddress'");
    target.mShareAddress = finder.castView(view, R.id.share_address, "field 'mShareAddress'");
    view = finder.findRequiredView(source, R.id.tv_add_user_hint, "field 'tvAddUserHint'");
    target.tvAddUserHint = finder.castView(view, R.id.tv_add_user_hint, "field 'tvAddUserHint'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mShareName = null;
    target.mShareAddress = null;
    target.tvAddUserHint = null;
  }
}
