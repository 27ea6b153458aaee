// Replacement for ActionBar-PullToRefresh's setup wizard (uk.co.senab.actionbarpulltorefresh.library.
// ActionBarPullToRefresh), as BasePullToRefreshListActivity calls it: from(activity).insertLayoutInto(group)
// .options(options).theseChildrenArePullable(views).listener(listener).setup(layout) wraps the group's
// children in the layout and lets a pull-down on those views start the listener.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public final class ActionBarPullToRefresh {

    private ActionBarPullToRefresh() {
    }

    /**
     * The activity is ignored here, whereas the library keeps it to place the header in the
     * activity's window.
     */
    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static final class SetupWizard {
        private ViewGroup mGroup;
        private Options mOptions;
        private View[] mPullable;
        private OnRefreshListener mListener;

        private SetupWizard() {
        }

        public SetupWizard insertLayoutInto(ViewGroup group) {
            mGroup = group;
            return this;
        }

        public SetupWizard options(Options options) {
            mOptions = options;
            return this;
        }

        public SetupWizard theseChildrenArePullable(View... views) {
            mPullable = views;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            mListener = listener;
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            layout.setup(mGroup, mOptions, mPullable, mListener);
        }
    }
}
