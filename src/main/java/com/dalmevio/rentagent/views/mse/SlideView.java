/*
 * Row container that places a content frame and an 80dp button with id R.id.delete side by side.
 * It reveals the button by scrolling its own content left, from scrollX 0 (closed) to the button
 * width (open). The owner feeds touch events to onRequireTouchEvent, which drags the offset on
 * each move and snaps it open or closed on release. Snapping and shrink both go through a
 * Scroller, whose progress computeScroll applies on each redraw. An OnSlideListener hears when a
 * touch starts and which state the release is heading to.
 */
package com.dalmevio.rentagent.views.mse;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.views.DisplayUtil;

/**
 * 左滑显示操作按钮的行容器：内容在左，R.id.delete 按钮藏在右侧，左滑露出。
 * The list hands it touches through onRequireTouchEvent.
 */
public class SlideView extends LinearLayout {

    /**
     * Status values passed to OnSlideListener: START_SCROLL on a down event, and ON or OFF for the
     * snap target chosen on release.
     */
    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    private FrameLayout mViewContent;
    private TextView mHolder;
    private Scroller mScroller;
    private OnSlideListener mOnSlideListener;
    /**
     * Button width in pixels (80dp). It is also the largest allowed scroll offset and the fully
     * open position.
     */
    private int mHolderWidth;
    private int mLastX = 0;
    private int mLastY = 0;
    /**
     * When false, onRequireTouchEvent ignores every event, including the saving of the last touch
     * point.
     */
    private boolean leftScrollEnable = true;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    public SlideView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        mScroller = new Scroller(context);
        mHolderWidth = DisplayUtil.dip2px(context, 80);
        mViewContent = new FrameLayout(context);
        addView(mViewContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mHolder = new TextView(context);
        // The button gets the shared R.id.delete id, so callers can find it in each row by that
        // id.
        mHolder.setId(R.id.delete);
        mHolder.setGravity(Gravity.CENTER);
        mHolder.setTextColor(Color.WHITE);
        mHolder.setTextSize(16);
        mHolder.setBackgroundResource(R.color.mse_views_swipe_bg);
        addView(mHolder, new LinearLayout.LayoutParams(mHolderWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContentView(View view) {
        mViewContent.removeAllViews();
        mViewContent.addView(view);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        mOnSlideListener = onSlideListener;
    }

    public void setLeftScrollEnable(boolean leftScrollEnable) {
        this.leftScrollEnable = leftScrollEnable;
    }

    /**
     * 收起右侧按钮
     */
    public void shrink() {
        // Animates back to zero only when the row is not already closed.
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    public void onRequireTouchEvent(MotionEvent event) {
        if (!leftScrollEnable) {
            return;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running snap, so the drag continues from the current
                // offset.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                if (mOnSlideListener != null) {
                    mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // Moves that are not at least twice as horizontal as vertical are ignored. For
                // example, dx 10 with dy 6 is skipped because 10 < 12. The last point is still
                // updated at the end.
                if (Math.abs(deltaX) < Math.abs(deltaY) * 2) {
                    break;
                }
                // A finger moving left (negative deltaX) raises the offset, which is clamped to
                // the range 0 to the button width.
                int newScrollX = scrollX - deltaX;
                if (newScrollX < 0) {
                    newScrollX = 0;
                } else if (newScrollX > mHolderWidth) {
                    newScrollX = mHolderWidth;
                }
                scrollTo(newScrollX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int newX = 0;
                // The row opens only when the offset is past three quarters of the button. With a
                // 240px button, release at scrollX 181 opens and 180 closes.
                if (scrollX - mHolderWidth * 0.75 > 0) {
                    newX = mHolderWidth;
                }
                smoothScrollTo(newX);
                // The listener hears the target status at once, while the snap animation is still
                // running.
                if (mOnSlideListener != null) {
                    mOnSlideListener.onSlide(this, newX == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
                }
                break;
            default:
                break;
        }
        // Stored after every event, including ignored moves, so each delta covers only the step
        // since the previous event.
        mLastX = x;
        mLastY = y;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // The animation takes 3 ms per pixel, so closing from 240px takes 720 ms. A zero delta
        // gives a zero-length scroll.
        mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running, this applies its current position and requests another
        // redraw, which calls back here until the scroll finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
