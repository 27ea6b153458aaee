/*
 * Finds the two-line list view by id in the given source, requiring it to exist, and stores it
 * into the activity's mTwoLineContacts; unbind sets that field back to null.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.image;

import android.view.View;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.gudong.view.twoline.TwoLineListView;

public class ImageTypeSelectActivity$$ViewBinder<T extends ImageTypeSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.two_line_contacts, "field 'mTwoLineContacts'");
    target.mTwoLineContacts = finder.castView(view, R.id.two_line_contacts, "field 'mTwoLineContacts'");
  }

  @Override public void unbind(T target) {
    target.mTwoLineContacts = null;
  }
}
