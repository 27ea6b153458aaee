/*
 * Wires the eight views of one message row into a DiscoveryMessageListAdapter.ViewHolder and
 * releases them again. bind finds each view under its resource id in source and casts it to the
 * field's declared type, and unbind nulls the same eight fields. A field added to the holder needs
 * a matching line in both methods.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.widget.CircleImageView;
import com.dalmevio.rentagent.widget.SquareImageView;

public class DiscoveryMessageListAdapter$ViewHolder$$ViewBinder<T extends DiscoveryMessageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes ButterKnife fail with an error naming the
   * quoted field, so binding breaks as soon as a row is created.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.first_img, "field 'firstImg'");
    target.firstImg = finder.castView(view, R.id.first_img, "field 'firstImg'");
    view = finder.findRequiredView(source, R.id.who_like, "field 'whoLike'");
    target.whoLike = finder.castView(view, R.id.who_like, "field 'whoLike'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  /**
   * Clears exactly the fields bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.head = null;
    target.name = null;
    target.content = null;
    target.firstImg = null;
    target.whoLike = null;
    target.comment = null;
    target.commentLayout = null;
    target.time = null;
  }
}
