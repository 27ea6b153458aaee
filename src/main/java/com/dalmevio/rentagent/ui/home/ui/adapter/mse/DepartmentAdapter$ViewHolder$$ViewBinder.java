/*
 * Fills the check box, text view and row container of a DepartmentAdapter row holder from an
 * inflated row by id, then releases all three on unbind.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class DepartmentAdapter$ViewHolder$$ViewBinder<T extends DepartmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // All three ids are required, so the row layout must contain cb_text as well as tv_text
        // and ll_itemview, even though the adapter hides the check box.
        view = finder.findRequiredView(source, R.id.cb_text, "field 'cbText'");
        target.cbText = finder.castView(view, R.id.cb_text, "field 'cbText'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
        target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
        view = finder.findRequiredView(source, R.id.ll_itemview, "field 'llItemview'");
        target.llItemview = finder.castView(view, R.id.ll_itemview, "field 'llItemview'");
    }

    @Override
    public void unbind(T target) {
        target.cbText = null;
        target.tvText = null;
        target.llItemview = null;
    }
}
