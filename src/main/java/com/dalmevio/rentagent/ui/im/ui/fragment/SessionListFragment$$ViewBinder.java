/*
 * Generated ButterKnife binder that copies four required views out of the fragment's inflated
 * layout into the fragment's fields. bind() runs when the view is created and unbind() when it is
 * torn down. Between those two calls the fields point at live views.
 */
package com.dalmevio.rentagent.ui.im.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.widget.swipemenulistview.SwipeMenuListView;

public class SessionListFragment$$ViewBinder<T extends com.dalmevio.rentagent.ui.im.ui.fragment.SessionListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field name if the id is missing from the layout,
   * and castView then converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smlv_conversation, "field 'smlvConversation'");
    target.smlvConversation = finder.castView(view, R.id.smlv_conversation, "field 'smlvConversation'");
    view = finder.findRequiredView(source, R.id.iv_loading_data, "field 'ivLoadingData'");
    target.ivLoadingData = finder.castView(view, R.id.iv_loading_data, "field 'ivLoadingData'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");
    view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rlNodata'");
    target.rlNodata = finder.castView(view, R.id.rl_nodata, "field 'rlNodata'");
  }

  /**
   * Clears every bound field so the fragment keeps no reference to a destroyed view hierarchy;
   * code that runs afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.smlvConversation = null;
    target.ivLoadingData = null;
    target.tvNodata = null;
    target.rlNodata = null;
  }
}
