/*
 * Fills the three view fields of an add-photo tile holder from the tile's view by resource id and
 * casts each one to its field type; unbind nulls the same three fields.
 */
package com.dalmevio.rentagent.views.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class DetailAddHouseView$AddViewHolder$$ViewBinder<T extends DetailAddHouseView.AddViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.qiv_photo, "field 'mQivPhoto'");
		target.mQivPhoto = finder.castView(view, R.id.qiv_photo, "field 'mQivPhoto'");
		view = finder.findRequiredView(source, R.id.delete_image, "field 'mDeleteImage'");
		target.mDeleteImage = finder.castView(view, R.id.delete_image, "field 'mDeleteImage'");
		// The tile area that DetailAddHouseView makes clickable to add a photo.
		view = finder.findRequiredView(source, R.id.image_holder, "field 'mImageHolder'");
		target.mImageHolder = finder.castView(view, R.id.image_holder, "field 'mImageHolder'");
	}

	@Override
	public void unbind(T target) {
		target.mQivPhoto = null;
		target.mDeleteImage = null;
		target.mImageHolder = null;
	}
}
