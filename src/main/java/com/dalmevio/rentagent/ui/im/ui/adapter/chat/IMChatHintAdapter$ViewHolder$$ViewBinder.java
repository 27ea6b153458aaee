/*
 * Attaches the two views of a hint row to IMChatHintAdapter.ViewHolder and releases them again;
 * ButterKnife.bind in that holder's constructor reaches bind here, and unbind undoes it.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter.chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.ui.viewholder.BaseViewHolder$$ViewBinder;

public class IMChatHintAdapter$ViewHolder$$ViewBinder<T extends IMChatHintAdapter.ViewHolder> extends BaseViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Binds the base holder's fields before this row's own ones.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field text when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.all_content, "field 'rlAllContent'");
    target.rlAllContent = finder.castView(view, R.id.all_content, "field 'rlAllContent'");
    view = finder.findRequiredView(source, R.id.tv_add_user_hint, "field 'tvAddUserHint'");
    target.tvAddUserHint = finder.castView(view, R.id.tv_add_user_hint, "field 'tvAddUserHint'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rlAllContent = null;
    target.tvAddUserHint = null;
  }
}
