/*
 * Binds the search field and the result list of the user-search screen into UserSelectActivity by
 * view id. findRequiredView fails if either view is missing, and unbind sets both fields back to
 * null.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class UserSelectActivity$$ViewBinder<T extends UserSelectActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.castView(finder.findRequiredView(source, R.id.et_userfuzzyquery, "field 'etUserfuzzyquery'"), R.id.et_userfuzzyquery, "field 'etUserfuzzyquery'");
        target.etUserfuzzyquery = (EditText) view;
        view = finder.castView(finder.findRequiredView(source, R.id.lv_userfuzzyquery, "field 'lvUserfuzzyquery'"), R.id.lv_userfuzzyquery, "field 'lvUserfuzzyquery'");
        target.lvUserfuzzyquery = (ListView) view;
	}

    @Override
    public void unbind(T target) {

        target.etUserfuzzyquery = null;
        target.lvUserfuzzyquery = null;
	}
}
