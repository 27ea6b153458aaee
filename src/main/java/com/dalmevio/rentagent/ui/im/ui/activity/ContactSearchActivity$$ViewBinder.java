/*
 * Binds ContactSearchActivity's search box and result list to their views and wires the close and
 * clear buttons to closeActivity and clearInput. unbind nulls only the two fields, leaving the
 * listeners in place.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalmevio.rentagent.R;

public class ContactSearchActivity$$ViewBinder<T extends ContactSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since the listener-only views need no field of their
    // own.
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'searchView'");
    target.searchView = (EditText) finder.castView(view, R.id.et_search, "field 'searchView'");
    view = (View) finder.findRequiredView(source, R.id.lv_search_result, "field 'searchResultLv'");
    target.searchResultLv = (ListView) finder.castView(view, R.id.lv_search_result, "field 'searchResultLv'");
    view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'closeActivity'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not call closeActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeActivity();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.search_clear, "method 'clearInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearInput();
      }
    });
  }

  @Override public void unbind(T target) {
    target.searchView = null;
    target.searchResultLv = null;
  }
}
