/*
 * Adds a collapsible header to a ListView and uses it as a pull-to-load indicator with four
 * states. Tracking starts when the top of the list is showing. Half the finger travel becomes
 * header padding. Releasing past the header height switches to refreshing and calls the listener,
 * whose owner must then call onRefreshComplete to collapse the header. mFirstVisibleItem only
 * changes through onScroll, which the owner forwards. Every touch still reaches normal ListView
 * scrolling.
 */
package com.dalmevio.rentagent.ui.im.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.views.DisplayUtil;

/**
 * 聊天记录列表：在顶部下拉并松开时加载更早的消息。
 * 滚动事件由使用方的 OnScrollListener 转给 onScroll / onScrollStateChanged。
 */
public class KFPullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private LinearLayout mHeader;
    private TextView mHeaderText;
    private ProgressBar mHeaderProgress;
    private int mHeaderHeight;

    private OnRefreshListener mOnRefreshListener;
    /**
     * While this is false, moves never change the header, so pulls do nothing.
     */
    private boolean mNeedRefresh = true;
    private int mState = STATE_DONE;
    /**
     * Stays 0 until onScroll is forwarded.
     */
    private int mFirstVisibleItem;
    private boolean mTracking;
    private float mStartY;

    public KFPullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public KFPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KFPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mHeaderHeight = DisplayUtil.dip2px(context, 48);
        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setOrientation(LinearLayout.HORIZONTAL);
        mHeaderProgress = new ProgressBar(context);
        int size = DisplayUtil.dip2px(context, 20);
        mHeader.addView(mHeaderProgress, new LinearLayout.LayoutParams(size, size));
        mHeaderText = new TextView(context);
        mHeaderText.setTextColor(getResources().getColor(R.color.gray_text_color));
        mHeaderText.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, mHeaderHeight);
        textParams.leftMargin = DisplayUtil.dip2px(context, 8);
        mHeader.addView(mHeaderText, textParams);
        // 高度随上内边距变化：内边距为 -mHeaderHeight 时收起
        mHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added as not selectable, so the header never takes list clicks.
        addHeaderView(mHeader, null, false);
        setHeaderState(STATE_DONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * false 表示没有更早的消息了，下拉不再加载
     */
    public void setNeedRefresh(boolean needRefresh) {
        mNeedRefresh = needRefresh;
        // A load in progress keeps its spinner until onRefreshComplete collapses it.
        if (!needRefresh && mState != STATE_REFRESHING) {
            setHeaderState(STATE_DONE);
        }
    }

    /**
     * 加载结束，收起顶部提示
     */
    public void onRefreshComplete() {
        setHeaderState(STATE_DONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts only if the first visible item is 0 when the finger goes down.
                mTracking = mFirstVisibleItem == 0;
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If scrolling reaches the top partway through a gesture, tracking starts here and
                // the pull is measured from this point.
                if (!mTracking && mFirstVisibleItem == 0) {
                    mTracking = true;
                    mStartY = ev.getY();
                }
                if (mTracking && mNeedRefresh && mState != STATE_REFRESHING) {
                    // Half the finger travel, so the header moves slower than the finger.
                    int pull = (int) ((ev.getY() - mStartY) / 2);
                    if (pull > 0) {
                        setHeaderState(pull >= mHeaderHeight ? STATE_RELEASE : STATE_PULL);
                        // Example with mHeaderHeight 144 px: a 200 px drag gives pull 100, state
                        // PULL and top padding -44, showing 100 px of header. A 400 px drag gives
                        // pull 200, state RELEASE and padding 56. Padding stops growing at
                        // mHeaderHeight once pull reaches twice the height.
                        mHeader.setPadding(0, Math.min(pull, mHeaderHeight * 2) - mHeaderHeight, 0, 0);
                    } else if (mState != STATE_DONE) {
                        // Dragging back above the start point collapses the header.
                        setHeaderState(STATE_DONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                // CANCEL never starts a load; it only collapses the header.
                if (mState == STATE_RELEASE && ev.getAction() == MotionEvent.ACTION_UP) {
                    setHeaderState(STATE_REFRESHING);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    } else {
                        // With no listener the header would keep spinning, so it collapses at
                        // once.
                        setHeaderState(STATE_DONE);
                    }
                } else if (mState == STATE_PULL || mState == STATE_RELEASE) {
                    setHeaderState(STATE_DONE);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * PULL and RELEASE change only the label and spinner and leave padding to the move handler.
     * REFRESHING sets padding 0, the full header, and the default branch handles DONE.
     */
    private void setHeaderState(int state) {
        mState = state;
        switch (state) {
            case STATE_PULL:
                mHeaderProgress.setVisibility(GONE);
                mHeaderText.setText(R.string.im_pull_to_load);
                break;
            case STATE_RELEASE:
                mHeaderProgress.setVisibility(GONE);
                mHeaderText.setText(R.string.im_release_to_load);
                break;
            case STATE_REFRESHING:
                mHeaderProgress.setVisibility(VISIBLE);
                mHeaderText.setText(R.string.im_loading_more);
                mHeader.setPadding(0, 0, 0, 0);
                break;
            default:
                mHeaderProgress.setVisibility(GONE);
                mHeaderText.setText(R.string.im_pull_to_load);
                mHeader.setPadding(0, -mHeaderHeight, 0, 0);
                break;
        }
    }
}
