/*
 * Looks up the four views of an image category row by resource id and stores them in the fields of
 * ImageCategoryAdapter.ViewHolder; unbind sets the same fields back to null. Every lookup is
 * required, so a missing or mistyped view makes the bind fail with a message naming the field.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class ImageCategoryAdapter$ViewHolder$$ViewBinder<T extends com.dalmevio.rentagent.ui.discover.adapter.ImageCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_first_image, "field 'mIvFirstImage'");
    target.mIvFirstImage = (ImageView) finder.castView(view, R.id.iv_first_image, "field 'mIvFirstImage'");
    view = finder.findRequiredView(source, R.id.tv_category_name, "field 'mTvCategoryName'");
    target.mTvCategoryName = (TextView) finder.castView(view, R.id.tv_category_name, "field 'mTvCategoryName'");
    view = finder.findRequiredView(source, R.id.tv_image_count, "field 'mTvImageCount'");
    target.mTvImageCount = (TextView) finder.castView(view, R.id.tv_image_count, "field 'mTvImageCount'");
    view = finder.findRequiredView(source, R.id.iv_is_select, "field 'mIvIsSelect'");
    target.mIvIsSelect = (ImageView) finder.castView(view, R.id.iv_is_select, "field 'mIvIsSelect'");
  }

  /**
   * Clears exactly the fields that bind set, so the holder keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mIvFirstImage = null;
    target.mTvCategoryName = null;
    target.mTvImageCount = null;
    target.mIvIsSelect = null;
  }
}
