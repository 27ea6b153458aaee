/*
 * Carries the same two callbacks as AbsListView.OnScrollListener, as a separate interface for
 * receiving list scroll events.
 */
package com.dalmevio.rentagent.kernel.listener;

import android.widget.AbsListView;

public interface WrapperScroll {
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(AbsListView view, int scrollState);
}
