/*
 * Binds the six views of a picked-image row into PickedImageAdapter.ViewHolder by resource id,
 * from the image and close button to the position spinner and comment field, and nulls them on
 * unbind. Each view is required and is cast to its field's type, so a missing view or a type
 * mismatch in the layout fails the bind.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class PickedImageAdapter$ViewHolder$$ViewBinder<T extends com.dalmevio.rentagent.ui.discover.adapter.PickedImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast in turn; the quoted field name is what a failure message
   * reports.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.upload_image, "field 'uploadImage'");
    target.uploadImage = (ImageView) finder.castView(view, R.id.upload_image, "field 'uploadImage'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
    target.tvClose = (ImageView) finder.castView(view, R.id.tv_close, "field 'tvClose'");
    view = finder.findRequiredView(source, R.id.image_item_rl, "field 'imageItemRl'");
    target.imageItemRl = (RelativeLayout) finder.castView(view, R.id.image_item_rl, "field 'imageItemRl'");
    view = finder.findRequiredView(source, R.id.filter_position, "field 'filterPosition'");
    target.filterPosition = (Spinner) finder.castView(view, R.id.filter_position, "field 'filterPosition'");
    view = finder.findRequiredView(source, R.id.image_comment, "field 'imageComment'");
    target.imageComment = (EditText) finder.castView(view, R.id.image_comment, "field 'imageComment'");
    view = finder.findRequiredView(source, R.id.image_other, "field 'imageOther'");
    target.imageOther = (LinearLayout) finder.castView(view, R.id.image_other, "field 'imageOther'");
  }

  /**
   * Leaves the holder without view references once the row is unbound.
   */
  @Override public void unbind(T target) {
    target.uploadImage = null;
    target.tvClose = null;
    target.imageItemRl = null;
    target.filterPosition = null;
    target.imageComment = null;
    target.imageOther = null;
  }
}
