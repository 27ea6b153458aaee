/*
 * Pull-to-refresh container that inserts a header text view as child 0. The header has a negative
 * top margin equal to its own height, so it sits above the visible area until a downward drag
 * shrinks that margin. onInterceptTouchEvent takes over a gesture only when three things hold: no
 * refresh is running, the finger has moved more than 10 pixels down, and the second child is
 * scrolled to its top. onTouchEvent then moves the header by half the drag distance. The three
 * STATE values set the header text and decide, on release, whether to call the listener or slide
 * the header back. While refreshing, the header stays fully shown until finishRefresh resets the
 * state and hides it.
 */
package com.dalmevio.rentagent.views.mse;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.views.DisplayUtil;

/**
 * 下拉刷新容器：包住一个列表，列表在顶部时下拉露出头部，松开超过头部高度即刷新，
 * finishRefresh() 收起头部。
 */
public class NLPullRefreshView extends LinearLayout {

    /**
     * State cycle: NORMAL while the pull is shorter than the header height, READY once it reaches
     * that height, and REFRESHING from release until finishRefresh.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    private TextView mHeader;
    /**
     * Header height in pixels, from 50dp. It is both the hidden top margin and the pull distance
     * needed to reach READY.
     */
    private int mHeaderHeight;
    private int mState = STATE_NORMAL;
    private float mLastY;
    /**
     * Raw screen Y of the last ACTION_DOWN. onTouchEvent measures the pull distance from it using
     * getRawY as well.
     */
    private float mDownY;
    private RefreshListener mRefreshListener;

    public interface RefreshListener {
        void onRefresh(NLPullRefreshView view);
    }

    public NLPullRefreshView(Context context) {
        super(context);
        init(context);
    }

    public NLPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        mHeaderHeight = DisplayUtil.dip2px(context, 50);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(Color.GRAY);
        mHeader.setText(R.string.mse_views_pull_to_refresh);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        // A negative margin of exactly the header's height places it just above the container's
        // top edge.
        lp.topMargin = -mHeaderHeight;
        // Index 0 puts the header before any content. isContentAtTop therefore treats child 1 as
        // the content.
        addView(mHeader, 0, lp);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * 刷新结束，收起头部
     */
    public void finishRefresh() {
        mState = STATE_NORMAL;
        mHeader.setText(R.string.mse_views_pull_to_refresh);
        // Returns the header to its hidden margin. Calling this with no refresh running just
        // resets the text and position.
        setHeaderMargin(-mHeaderHeight);
    }

    private void setHeaderMargin(int margin) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        lp.topMargin = margin;
        mHeader.setLayoutParams(lp);
    }

    /**
     * 内容是否已在顶部
     */
    private boolean isContentAtTop() {
        // With no content child there is nothing to scroll, so a pull is allowed.
        if (getChildCount() < 2) {
            return true;
        }
        View content = getChildAt(1);
        if (content instanceof AbsListView) {
            AbsListView listView = (AbsListView) content;
            // An empty list counts as being at its top.
            if (listView.getChildCount() == 0) {
                return true;
            }
            // The list is at its top only if item 0 is shown and its top edge is not above the
            // list's top padding. A partly scrolled first row therefore blocks a pull.
            return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
        }
        // Other content views count as at their top when their own scroll offset is zero.
        return content.getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Screen coordinates, so later moves in onTouchEvent can be compared against it
                // with getRawY.
                mDownY = ev.getRawY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move of more than 10 px, while not refreshing and with the
                // content at its top, is intercepted. Returning true sends the rest of the gesture
                // to onTouchEvent. Upward drags and small moves stay with the child.
                if (mState != STATE_REFRESHING && ev.getRawY() - mDownY > 10 && isContentAtTop()) {
                    mLastY = ev.getRawY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims a down event that reaches this view's own handler, so the moves that
                // follow also arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_REFRESHING) {
                    break;
                }
                // The header moves by half the finger travel, clamped at zero. With a 150px
                // header, a 200px drag gives pulled 100 and margin -50, so a third of the header
                // shows. A 300px drag gives pulled 150 and the state becomes READY.
                int pulled = (int) ((event.getRawY() - mDownY) / 2);
                if (pulled < 0) {
                    pulled = 0;
                }
                setHeaderMargin(pulled - mHeaderHeight);
                if (pulled >= mHeaderHeight) {
                    mState = STATE_READY;
                    mHeader.setText(R.string.mse_views_release_to_refresh);
                } else {
                    mState = STATE_NORMAL;
                    mHeader.setText(R.string.mse_views_pull_to_refresh);
                }
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing in READY pins the header fully open (margin 0) and calls the listener
                // once. The header then stays open until finishRefresh. Releasing in NORMAL slides
                // it shut, and releasing in REFRESHING leaves it as is.
                if (mState == STATE_READY) {
                    mState = STATE_REFRESHING;
                    mHeader.setText(R.string.mse_views_refreshing);
                    setHeaderMargin(0);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(this);
                    }
                } else if (mState != STATE_REFRESHING) {
                    setHeaderMargin(-mHeaderHeight);
                }
                break;
            default:
                break;
        }
        // Every event that reaches this handler is reported as consumed.
        return true;
    }
}
