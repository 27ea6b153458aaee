/*
 * Looks up the text view and row container of an AreaAdapter row holder by id and assigns them,
 * then nulls both on unbind; bind must run before getView reads the fields.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class AreaAdapter$ViewHolder$$ViewBinder<T extends AreaAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView stops binding with an error naming the field if the row layout has no
        // such id.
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
