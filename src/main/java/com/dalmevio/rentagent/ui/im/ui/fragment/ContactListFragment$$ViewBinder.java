/*
 * Binds ContactListFragment's contact list view and contact side bar from the inflated layout by
 * resource id, and clears both fields again on unbind.
 */
package com.dalmevio.rentagent.ui.im.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.widget.ContactsSideBar;

public class ContactListFragment$$ViewBinder<T extends ContactListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.lv_contacts_list, "field 'mTabAddressListView'");
    target.mTabAddressListView = finder.castView(view, R.id.lv_contacts_list, "field 'mTabAddressListView'");
    view = finder.findRequiredView(source, R.id.sideBarContact, "field 'mSideBarContact'");
    target.mSideBarContact = finder.castView(view, R.id.sideBarContact, "field 'mSideBarContact'");
  }

  @Override
  public void unbind(T target) {
    target.mTabAddressListView = null;
    target.mSideBarContact = null;
  }
}
