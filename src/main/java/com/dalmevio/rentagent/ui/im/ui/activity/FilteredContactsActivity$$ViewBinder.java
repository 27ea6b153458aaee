/*
 * Attaches a FilteredContactsActivity to its views: bind finds ten required views by id, casts
 * each to the type of its matching field and assigns it, and unbind sets each of those fields back
 * to null. No listener is attached here; the activity sets the back click itself in initListener,
 * so all behaviour beyond view lookup lives in the activity.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class FilteredContactsActivity$$ViewBinder<T extends FilteredContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: if the layout lacks an id, findRequiredView fails and the quoted
    // field name appears in the error. Renaming an id in the layout therefore has to be matched
    // here and in the activity's Bind annotation.
    view = finder.findRequiredView(source, R.id.fl_container, "field 'mFlContener'");
    target.mFlContener = finder.castView(view, R.id.fl_container, "field 'mFlContener'");
    view = finder.findRequiredView(source, R.id.loading_nodate_img, "field 'mLoadingNodateImg'");
    target.mLoadingNodateImg = finder.castView(view, R.id.loading_nodate_img, "field 'mLoadingNodateImg'");
    view = finder.findRequiredView(source, R.id.tv_nodate, "field 'mTvNodate'");
    target.mTvNodate = finder.castView(view, R.id.tv_nodate, "field 'mTvNodate'");
    view = finder.findRequiredView(source, R.id.no_contact, "field 'mNoContact'");
    target.mNoContact = finder.castView(view, R.id.no_contact, "field 'mNoContact'");
    view = finder.findRequiredView(source, R.id.tab_address_listView, "field 'mTabAddressListView'");
    target.mTabAddressListView = finder.castView(view, R.id.tab_address_listView, "field 'mTabAddressListView'");
    view = finder.findRequiredView(source, R.id.sideBarContact, "field 'mSideBarContact'");
    target.mSideBarContact = finder.castView(view, R.id.sideBarContact, "field 'mSideBarContact'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released with the activity; from here on the
    // fields read as null.
    target.mFlContener = null;
    target.mLoadingNodateImg = null;
    target.mTvNodate = null;
    target.mNoContact = null;
    target.mTabAddressListView = null;
    target.mSideBarContact = null;
    target.mTitleBar = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
