/*
 * Binds the text view of a text chat row to IMChatTextAdapter.ViewHolder after the base holder
 * fields, and clears it on unbind so the holder no longer keeps the row's view.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.ui.viewholder.BaseViewHolder$$ViewBinder;
import com.dalmevio.rentagent.ui.im.widgets.AutoLinkTextView;

public class IMChatTextAdapter$ViewHolder$$ViewBinder<T extends IMChatTextAdapter.ViewHolder> extends BaseViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // castView types the found view as the field's AutoLinkTextView.
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTvComment = null;
  }
}
