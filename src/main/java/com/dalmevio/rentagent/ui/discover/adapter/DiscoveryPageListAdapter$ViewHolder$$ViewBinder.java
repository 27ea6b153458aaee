/*
 * Looks up each view of a discovery list row by its resource id and stores it in the matching
 * field of DiscoveryPageListAdapter.ViewHolder, and clears those fields again on unbind. Every
 * lookup is required, so a layout missing any of the five ids makes the bind fail instead of
 * leaving a null field.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class DiscoveryPageListAdapter$ViewHolder$$ViewBinder<T extends com.dalmevio.rentagent.ui.discover.adapter.DiscoveryPageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds and casts the views one pair of calls at a time; the quoted string passed with each id
   * names the target field in the error raised when the view is absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_discovery_item, "field 'ivDiscoveryItem'");
    target.ivDiscoveryItem = (ImageView) finder.castView(view, R.id.iv_discovery_item, "field 'ivDiscoveryItem'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tvTips'");
    target.tvTips = (TextView) finder.castView(view, R.id.tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.new_comment, "field 'ivNewComment'");
    target.ivNewComment = (ImageView) finder.castView(view, R.id.new_comment, "field 'ivNewComment'");
  }

  @Override public void unbind(T target) {
    target.ivDiscoveryItem = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTips = null;
    target.ivNewComment = null;
  }
}
