/*
 * Connects the image and hint views of an image chat row to IMChatImageAdapter.ViewHolder after
 * the base holder fields are bound, and clears both references on unbind so the holder stops
 * pointing at the row's views.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.ui.viewholder.BaseViewHolder$$ViewBinder;

public class IMChatImageAdapter$ViewHolder$$ViewBinder<T extends IMChatImageAdapter.ViewHolder> extends BaseViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with this field text if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image_view, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_add_user_hint, "field 'tvAddUserHint'");
    target.tvAddUserHint = finder.castView(view, R.id.tv_add_user_hint, "field 'tvAddUserHint'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mImageView = null;
    target.tvAddUserHint = null;
  }
}
