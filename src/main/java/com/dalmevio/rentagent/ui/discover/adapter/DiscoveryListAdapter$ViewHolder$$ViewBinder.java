/*
 * Wires the twelve views of one dynamic-post row into a DiscoveryListAdapter.ViewHolder and
 * releases them again. bind visits each field in turn: it finds the view under its resource id in
 * source and casts it to the field's declared type. unbind sets the same twelve fields back to
 * null. The two methods must list the same fields, so a new @Bind field on the holder needs a
 * matching pair of lines in bind and a line in unbind.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.widget.CircleImageView;
import com.dalmevio.rentagent.widget.discovery.CommentListView;
import com.dalmevio.rentagent.widget.discovery.DiscoveryGridView;

public class DiscoveryListAdapter$ViewHolder$$ViewBinder<T extends DiscoveryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView fails with an error naming the quoted field when the id is
   * absent from source. castView fails the same way when the view found is not of the field's
   * type. A layout that lacks or retypes any of these ids therefore breaks binding as soon as a
   * row is created.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.gv_listView_main_gridView, "field 'gvListViewMainGridView'");
    target.gvListViewMainGridView = finder.castView(view, R.id.gv_listView_main_gridView, "field 'gvListViewMainGridView'");
    view = finder.findRequiredView(source, R.id.time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.thumb_up, "field 'ivThumbUp'");
    target.ivThumbUp = finder.castView(view, R.id.thumb_up, "field 'ivThumbUp'");
    view = finder.findRequiredView(source, R.id.comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.who_like, "field 'tvWhoLike'");
    target.tvWhoLike = finder.castView(view, R.id.who_like, "field 'tvWhoLike'");
    view = finder.findRequiredView(source, R.id.delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.up_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.up_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvCommentListView'");
    target.lvCommentListView = finder.castView(view, R.id.lv_comment, "field 'lvCommentListView'");
    view = finder.findRequiredView(source, R.id.rl_like_content, "field 'rlLikeContent'");
    target.rlLikeContent = finder.castView(view, R.id.rl_like_content, "field 'rlLikeContent'");
  }

  /**
   * Dropping the references lets the row views be collected even if the holder lives on; the views
   * themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.gvListViewMainGridView = null;
    target.tvTime = null;
    target.ivThumbUp = null;
    target.tvComment = null;
    target.tvWhoLike = null;
    target.tvDelete = null;
    target.tvTop = null;
    target.lvCommentListView = null;
    target.rlLikeContent = null;
  }
}
