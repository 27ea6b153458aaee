/*
 * Binds the voice chat row holder's six views to its fields by resource id and clears those fields
 * on unbind, after the base binder has handled the fields the holder inherits.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.ui.viewholder.BaseViewHolder$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class IMChatVoiceAdapter$ViewHolder$$ViewBinder<T extends com.dalmevio.rentagent.ui.im.ui.adapter.chat.IMChatVoiceAdapter.ViewHolder> extends BaseViewHolder$$ViewBinder<T> {
  /**
   * The base binder runs first, so the inherited fields are set before these; findRequiredView
   * throws when an id is absent from the inflated row, and the quoted field name goes into that
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_time_me, "field 'mTvTimeMe'");
    target.mTvTimeMe = finder.castView(view, R.id.tv_time_me, "field 'mTvTimeMe'");
    view = finder.findRequiredView(source, R.id.tv_voice_content, "field 'mTvVoiceContent'");
    target.mTvVoiceContent = finder.castView(view, R.id.tv_voice_content, "field 'mTvVoiceContent'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.unread, "field 'mUnread'");
    target.mUnread = finder.castView(view, R.id.unread, "field 'mUnread'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_add_user_hint, "field 'tvAddUserHint'");
    target.tvAddUserHint = finder.castView(view, R.id.tv_add_user_hint, "field 'tvAddUserHint'");
  }

  /**
   * Nulls only the fields this binder set and leaves the inherited ones to the base unbind, so the
   * holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTvTimeMe = null;
    target.mTvVoiceContent = null;
    target.mContentLayout = null;
    target.mUnread = null;
    target.mTvTime = null;
    target.tvAddUserHint = null;
  }
}
