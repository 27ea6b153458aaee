/*
 * Fills a MainHeadView.ViewHolder's image and text fields from the views with ids iv_head_image
 * and contacts under the source view. findRequiredView fails with an error naming the field when
 * an id is absent, and unbind clears both references.
 */
package com.dalmevio.rentagent.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class MainHeadView$ViewHolder$$ViewBinder<T extends com.dalmevio.rentagent.views.MainHeadView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_image, "field 'ivHeadImage'");
    target.ivHeadImage = finder.castView(view, R.id.iv_head_image, "field 'ivHeadImage'");
    view = finder.findRequiredView(source, R.id.contacts, "field 'contacts'");
    target.contacts = finder.castView(view, R.id.contacts, "field 'contacts'");
  }

  @Override public void unbind(T target) {
    target.ivHeadImage = null;
    target.contacts = null;
  }
}
