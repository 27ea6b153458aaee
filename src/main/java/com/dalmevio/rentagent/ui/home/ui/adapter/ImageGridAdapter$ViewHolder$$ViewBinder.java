/*
 * Binds and releases the two views of an ImageGridAdapter row holder: bind finds qiv_photo and
 * tv_title in the source view, failing if either is absent, and casts them into the holder's
 * fields. unbind sets both fields back to null.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.widget.SquareImageView;

public class ImageGridAdapter$ViewHolder$$ViewBinder<T extends ImageGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qiv_photo, "field 'qivPhoto'");
    target.qivPhoto = finder.castView(view, R.id.qiv_photo, "field 'qivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.qivPhoto = null;
    target.tvTitle = null;
  }
}
