/*
 * Assigns the radio group of DetailRadioButtonView from the given source by resource id and casts
 * it; unbind clears it again.
 */
package com.dalmevio.rentagent.views.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class DetailRadioButtonView$$ViewBinder<T extends DetailRadioButtonView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
		target.mRadioGroup = finder.castView(view, R.id.radio_group, "field 'mRadioGroup'");
	}

	@Override
	public void unbind(T target) {
		target.mRadioGroup = null;
	}
}
