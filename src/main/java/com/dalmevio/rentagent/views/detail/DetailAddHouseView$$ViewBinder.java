/*
 * Looks up each of the six views that DetailAddHouseView binds with @Bind inside the given source
 * by resource id, casts it to the field's declared type and assigns it to the target, so the
 * target's view fields can be used only after bind has run. The quoted field names are
 * descriptions that appear in the error raised when a required view is absent.
 */
package com.dalmevio.rentagent.views.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class DetailAddHouseView$$ViewBinder<T extends DetailAddHouseView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_type, "field 'mLlType'");
		target.mLlType = finder.castView(view, R.id.ll_type, "field 'mLlType'");
		view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
		target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.tv_required, "field 'mTvRequired'");
		target.mTvRequired = finder.castView(view, R.id.tv_required, "field 'mTvRequired'");
		view = finder.findRequiredView(source, R.id.ll_container, "field 'mLlContainer'");
		target.mLlContainer = finder.castView(view, R.id.ll_container, "field 'mLlContainer'");
		view = finder.findRequiredView(source, R.id.hsv, "field 'mHsv'");
		target.mHsv = finder.castView(view, R.id.hsv, "field 'mHsv'");
	}

	@Override
	public void unbind(T target) {
		// Clears every field that bind set, so the target no longer holds references to the
		// inflated views.
		target.mLlType = null;
		target.mTvType = null;
		target.mTvTitle = null;
		target.mTvRequired = null;
		target.mLlContainer = null;
		target.mHsv = null;
	}
}
