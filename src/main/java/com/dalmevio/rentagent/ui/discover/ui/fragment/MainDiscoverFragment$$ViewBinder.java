/*
 * Binds the fragment's title text and discovery list fields to their layout views through
 * ButterKnife, failing with the field name when a required view is missing, and nulls both fields
 * on unbind so the fragment drops the view references.
 */
package com.dalmevio.rentagent.ui.discover.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class MainDiscoverFragment$$ViewBinder<T extends MainDiscoverFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.lv_discovery, "field 'lvDiscovery'");
    target.lvDiscovery = (ListView) finder.castView(view, R.id.lv_discovery, "field 'lvDiscovery'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvDiscovery = null;
  }
}
