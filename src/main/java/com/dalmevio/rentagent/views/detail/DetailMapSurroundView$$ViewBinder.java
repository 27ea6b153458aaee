/*
 * Assigns the six views that DetailMapSurroundView binds with @Bind from the given source by
 * resource id, casting each one to its field type; unbind nulls the same six fields.
 */
package com.dalmevio.rentagent.views.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class DetailMapSurroundView$$ViewBinder<T extends DetailMapSurroundView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.iv_map_layout, "field 'ivMapLayout'");
		target.ivMapLayout = finder.castView(view, R.id.iv_map_layout, "field 'ivMapLayout'");
		view = finder.findRequiredView(source, R.id.map_click, "field 'mapClick'");
		// No cast is needed here because mapClick is declared as a plain View.
		target.mapClick = view;
		view = finder.findRequiredView(source, R.id.iv_marker, "field 'ivMarker'");
		target.ivMarker = finder.castView(view, R.id.iv_marker, "field 'ivMarker'");
		view = finder.findRequiredView(source, R.id.ll_map, "field 'llMap'");
		target.llMap = finder.castView(view, R.id.ll_map, "field 'llMap'");
		view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
		target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
	}

	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.ivMapLayout = null;
		target.mapClick = null;
		target.ivMarker = null;
		target.llMap = null;
		target.tvSubTitle = null;
	}
}
