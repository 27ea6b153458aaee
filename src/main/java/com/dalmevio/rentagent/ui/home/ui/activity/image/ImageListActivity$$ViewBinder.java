/*
 * Finds the image grid and the no-data layout by id in the given source, requiring both to exist,
 * and stores them into the activity's gridView and rlNoData fields; unbind sets both back to null,
 * so the activity holds neither view once it is unbound.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.image;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class ImageListActivity$$ViewBinder<T extends ImageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'rlNoData'");
    target.rlNoData = finder.castView(view, R.id.no_data, "field 'rlNoData'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
    target.rlNoData = null;
  }
}
