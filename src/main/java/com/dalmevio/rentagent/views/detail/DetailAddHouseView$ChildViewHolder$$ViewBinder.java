/*
 * Fills the five view fields of a photo tile holder by resource id and casts each one to its field
 * type, and unbind nulls them again; it uses the same photo, delete and holder ids as the add-tile
 * binder plus the two failure views.
 */
package com.dalmevio.rentagent.views.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class DetailAddHouseView$ChildViewHolder$$ViewBinder<T extends DetailAddHouseView.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.qiv_photo, "field 'mQivPhoto'");
		target.mQivPhoto = finder.castView(view, R.id.qiv_photo, "field 'mQivPhoto'");
		view = finder.findRequiredView(source, R.id.iv_fail, "field 'mIvFail'");
		target.mIvFail = finder.castView(view, R.id.iv_fail, "field 'mIvFail'");
		// The failure overlay whose visibility and retry click DetailAddHouseView sets for each
		// image.
		view = finder.findRequiredView(source, R.id.rl_fail, "field 'mRlFail'");
		target.mRlFail = finder.castView(view, R.id.rl_fail, "field 'mRlFail'");
		view = finder.findRequiredView(source, R.id.delete_image, "field 'mDeleteImage'");
		target.mDeleteImage = finder.castView(view, R.id.delete_image, "field 'mDeleteImage'");
		view = finder.findRequiredView(source, R.id.image_holder, "field 'mImageHolder'");
		target.mImageHolder = finder.castView(view, R.id.image_holder, "field 'mImageHolder'");
	}

	@Override
	public void unbind(T target) {
		target.mQivPhoto = null;
		target.mIvFail = null;
		target.mRlFail = null;
		target.mDeleteImage = null;
		target.mImageHolder = null;
	}
}
