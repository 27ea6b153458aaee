/*
 * A ListView with paging. initView adds a zero-height, non-selectable header and a footer holding
 * two labels, "load more" and "all loaded", and registers itself as the scroll listener. load
 * calls the OnLoadListener at most once until onLoadComplete or onRefreshComplete clears
 * isLoading, and never after setResultSize has marked the list full. A load starts from a tap on
 * the more label or when scrolling stops with the footer visible. onTouchEvent forwards each
 * gesture to the SlideView of the MessageItem under the finger.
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
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.MessageItem;
import com.dalmevio.rentagent.util.views.DisplayUtil;

/**
 * 列表：一个空头部（行号从1开始），底部"加载更多/已全部加载"，滑到底部时加载下一页；
 * 触摸事件转给按下那一行的 SlideView。
 */
public class ListViewCompat extends ListView implements AbsListView.OnScrollListener {

    /**
     * Static, so it is shared by all instances; setResultSize compares each result size against
     * it.
     */
    public static int pageSize = 20;
    /**
     * Static mirrors are written by each instance on creation and in setResultSize, so with
     * several lists they reflect whichever changed last.
     */
    public static boolean isLoadFull = false;
    public static View more;
    public static View loadFull;

    /**
     * This per-instance flag is the one load actually checks.
     */
    private boolean mIsLoadFull = false;
    private View mMore;
    private View mLoadFullView;

    private OnLoadListener onLoadListener;
    /**
     * If neither completion method is called after onLoad, no further load can fire.
     */
    private boolean isLoading = false;
    private SlideView mFocusedItemView;

    public interface OnLoadListener {
        void onLoad();
    }

    public ListViewCompat(Context context) {
        super(context);
        initView(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View header = new View(context);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // The header takes position 0, so adapter items start at position 1 in pointToPosition and
        // getItemAtPosition.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        int height = DisplayUtil.dip2px(context, 40);
        TextView tvMore = new TextView(context);
        tvMore.setText(R.string.mse_views_load_more);
        tvMore.setGravity(Gravity.CENTER);
        tvMore.setTextColor(Color.GRAY);
        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        footer.addView(tvMore, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        TextView tvFull = new TextView(context);
        tvFull.setText(R.string.mse_views_load_full);
        tvFull.setGravity(Gravity.CENTER);
        tvFull.setTextColor(Color.GRAY);
        tvFull.setVisibility(View.GONE);
        footer.addView(tvFull, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        more = tvMore;
        loadFull = tvFull;
        mMore = tvMore;
        mLoadFullView = tvFull;
        // Creating a list resets the shared flag.
        isLoadFull = false;
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    private void load() {
        if (!isLoading && !mIsLoadFull && onLoadListener != null) {
            isLoading = true;
            onLoadListener.onLoad();
        }
    }

    public void onLoadComplete() {
        isLoading = false;
    }

    public void onRefreshComplete() {
        isLoading = false;
    }

    /**
     * 根据本次返回的条数判断是否已全部加载：少于一页即为全部
     */
    public void setResultSize(int resultSize) {
        // With pageSize 20, a result of 20 keeps "load more" showing, while 7 or 0 marks the list
        // full. A full page is never treated as the end, so the next load may come back with 0.
        if (resultSize < pageSize) {
            mIsLoadFull = true;
            mMore.setVisibility(View.GONE);
            mLoadFullView.setVisibility(View.VISIBLE);
        } else {
            mIsLoadFull = false;
            mMore.setVisibility(View.VISIBLE);
            mLoadFullView.setVisibility(View.GONE);
        }
        isLoadFull = mIsLoadFull;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so more than 2 means at least one data row. A
        // last visible position of count-1 means the footer is on screen.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 2
                && view.getLastVisiblePosition() == getCount() - 1) {
            load();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The target is chosen only on ACTION_DOWN and kept for the rest of the gesture. A
            // down on the header, the footer or a non-MessageItem clears it, so the moves that
            // follow are not forwarded.
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            mFocusedItemView = null;
            if (position != INVALID_POSITION) {
                Object item = getItemAtPosition(position);
                if (item instanceof MessageItem) {
                    mFocusedItemView = ((MessageItem) item).slideView;
                }
            }
        }
        if (mFocusedItemView != null) {
            // The event goes to the SlideView before super, and the list still handles the same
            // event afterwards.
            mFocusedItemView.onRequireTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
