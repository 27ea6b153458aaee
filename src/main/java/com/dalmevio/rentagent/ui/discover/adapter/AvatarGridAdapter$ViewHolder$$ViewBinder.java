/*
 * Binds the three row views of an AvatarGridAdapter holder from a source view by id, and clears
 * them again on unbind. Each lookup is required, so a missing id fails at bind time, and the cast
 * checks the view's type.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.widget.SquareImageView;

public class AvatarGridAdapter$ViewHolder$$ViewBinder<T extends AvatarGridAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the holder field for the error raised when the view is
        // absent or has the wrong type.
        View view = (View) finder.findRequiredView(source, R.id.qiv_photo, "field 'qivPhoto'");
        target.qivPhoto = (SquareImageView) finder.castView(view, R.id.qiv_photo, "field 'qivPhoto'");
        view = (View) finder.findRequiredView(source, R.id.shadow_cover, "field 'shadowCover'");
        target.shadowCover = view;
        view = (View) finder.findRequiredView(source, R.id.isselected, "field 'isselected'");
        target.isselected = (CheckBox) finder.castView(view, R.id.isselected, "field 'isselected'");
    }

    /**
     * Nulls every bound field so the holder no longer refers to the row's views.
     */
    @Override public void unbind(T target) {
        target.qivPhoto = null;
        target.shadowCover = null;
        target.isselected = null;
    }

}
