// Replacement for ActionBar-PullToRefresh's listener (uk.co.senab.actionbarpulltorefresh.library.listeners.
// OnRefreshListener), as BasePullToRefreshListActivity implements it: told which pullable view was pulled.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    void onRefreshStarted(View view);
}
