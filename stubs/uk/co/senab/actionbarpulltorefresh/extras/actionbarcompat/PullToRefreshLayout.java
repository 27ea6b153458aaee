// Replacement for ActionBar-PullToRefresh's layout (uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.
// PullToRefreshLayout), as BasePullToRefreshListActivity uses it with ActionBarPullToRefresh: it takes the
// given group's children into itself and watches touches on the pullable views. A downward drag that
// starts on one of them while it is scrolled to its top marks the layout refreshing, shows the header
// and calls OnRefreshListener.onRefreshStarted(view); setRefreshComplete() ends the refresh.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {
    /** How far, in dp, a pull must go to start a refresh. */
    private static final int PULL_DISTANCE_DP = 64;

    private final int mTouchSlop;
    private final Rect mRect = new Rect();
    private View[] mPullable = new View[0];
    private OnRefreshListener mListener;
    private View mHeader;
    private boolean mRefreshing;
    private View mPulled;
    private float mDownY;
    private boolean mDragging;

    public PullToRefreshLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Called by ActionBarPullToRefresh.SetupWizard.setup. */
    public void setup(ViewGroup group, Options options, View[] pullable, OnRefreshListener listener) {
        if (group != null) {
            while (group.getChildCount() > 0) {
                View child = group.getChildAt(0);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                group.removeViewAt(0);
                addView(child, lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            }
            group.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (options != null && options.getHeaderLayout() != 0) {
            // The header is added inside this layout at its top, whereas the library places it in
            // the activity's window over the action bar.
            mHeader = LayoutInflater.from(getContext()).inflate(options.getHeaderLayout(), this, false);
            mHeader.setVisibility(GONE);
            addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        if (pullable != null) {
            mPullable = pullable;
        }
        mListener = listener;
    }

    public void setRefreshComplete() {
        mRefreshing = false;
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulled = mRefreshing ? null : pullableAt(ev.getX(), ev.getY());
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPulled != null && ev.getY() - mDownY > mTouchSlop && !mPulled.canScrollVertically(-1)) {
                    mDragging = true;
                }
                break;
            default:
                mPulled = null;
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child takes the touch, as on a pullable empty or error view.
                mDownY = ev.getY();
                mPulled = mRefreshing ? null : pullableAt(ev.getX(), ev.getY());
                mDragging = false;
                return mPulled != null;
            case MotionEvent.ACTION_MOVE:
                pulledFar(ev);
                return mPulled != null;
            default:
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    pulledFar(ev);
                }
                boolean handled = mPulled != null;
                mPulled = null;
                mDragging = false;
                return handled;
        }
    }

    private void pulledFar(MotionEvent ev) {
        if (mPulled != null && !mRefreshing && !mPulled.canScrollVertically(-1)
                && ev.getY() - mDownY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
            startRefresh(mPulled);
        }
    }

    /**
     * The header appears only once a refresh starts, with no progress shown while pulling, unlike
     * the library, which shows the header and its progress as the pull goes on.
     */
    private void startRefresh(View view) {
        mRefreshing = true;
        if (mHeader != null) {
            mHeader.setVisibility(VISIBLE);
            mHeader.bringToFront();
        }
        if (mListener != null) {
            mListener.onRefreshStarted(view);
        }
    }

    private View pullableAt(float x, float y) {
        for (View v : mPullable) {
            if (v != null && v.isShown() && v.getParent() != null) {
                v.getDrawingRect(mRect);
                offsetDescendantRectToMyCoords(v, mRect);
                if (mRect.contains((int) x, (int) y)) {
                    return v;
                }
            }
        }
        return null;
    }
}
