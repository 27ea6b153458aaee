/*
 * Finds the text view and row container of a CommunityAdapter row holder by id and assigns them,
 * and clears both again on unbind.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class CommunityAdapter$ViewHolder$$ViewBinder<T extends CommunityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView casts the found view to the field's declared type; a missing id ends binding
        // with an error naming the field.
        view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
        target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
        view = finder.findRequiredView(source, R.id.ll_itemview, "field 'llItemview'");
        target.llItemview = finder.castView(view, R.id.ll_itemview, "field 'llItemview'");
    }

    @Override
    public void unbind(T target) {
        target.tvText = null;
        target.llItemview = null;
    }
}
