/*
 * Binds the ten view fields of a MyListActivity to the views in its inflated layout, and clears
 * them again. bind looks up each id in the source through the ButterKnife Finder, casts the view
 * to the field's declared type and assigns it. unbind sets the same ten fields back to null, so
 * the activity no longer holds those views.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.views.mse.ListViewCompat;
import com.dalmevio.rentagent.views.mse.NLPullRefreshView;

public class MyListActivity$$ViewBinder<T extends MyListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so an id missing from the layout raises an error instead
   * of leaving the field null. The quoted field name is the text that error message shows.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    target.rlTopcontainer = finder.castView(view, R.id.rl_topcontainer, "field 'rlTopcontainer'");
    view = finder.findRequiredView(source, R.id.view_container, "field 'viewContainer'");
    target.viewContainer = finder.castView(view, R.id.view_container, "field 'viewContainer'");
    view = finder.findRequiredView(source, R.id.ll_searchbar, "field 'llSearchbar'");
    target.llSearchbar = finder.castView(view, R.id.ll_searchbar, "field 'llSearchbar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh_mylist, "field 'refreshMylist'");
    target.refreshMylist = finder.castView(view, R.id.refresh_mylist, "field 'refreshMylist'");
    view = finder.findRequiredView(source, R.id.tv_no_data_desc, "field 'tvNoDataDesc'");
    target.tvNoDataDesc = finder.castView(view, R.id.tv_no_data_desc, "field 'tvNoDataDesc'");
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'");
    target.llNodata = finder.castView(view, R.id.ll_nodata, "field 'llNodata'");
    view = finder.findRequiredView(source, R.id.ll_listContainer, "field 'llListContainer'");
    target.llListContainer = finder.castView(view, R.id.ll_listContainer, "field 'llListContainer'");
    view = finder.findRequiredView(source, R.id.ll_bottom_view, "field 'llBottomView'");
    target.llBottomView = finder.castView(view, R.id.ll_bottom_view, "field 'llBottomView'");
    // The view_footer id fills the field llFooter, not a field named after the id.
    view = finder.findRequiredView(source, R.id.view_footer, "field 'llFooter'");
    target.llFooter = finder.castView(view, R.id.view_footer, "field 'llFooter'");
  }

  /**
   * After this call every bound field is null until bind runs again, so any code touching these
   * views afterwards must check for null first.
   */
  @Override public void unbind(T target) {
    target.rlTopcontainer = null;
    target.viewContainer = null;
    target.llSearchbar = null;
    target.listView = null;
    target.refreshMylist = null;
    target.tvNoDataDesc = null;
    target.llNodata = null;
    target.llListContainer = null;
    target.llBottomView = null;
    target.llFooter = null;
  }
}
