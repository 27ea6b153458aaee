/*
 * Touch handling can be switched off with setLocked. While locked, both touch methods return false
 * without calling ViewPager, so the pager neither takes swipes from its children nor scrolls.
 * While unlocked, an IllegalArgumentException from ViewPager's handling is caught, printed, and
 * the event is reported as not handled.
 */
package com.dalmevio.rentagent.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photos: it swallows the IllegalArgumentException that a multi-touch
 * gesture on a PhotoView can raise, and can be locked so that pages do not change.
 */
public class HackyViewPager extends ViewPager {

    /**
     * False from construction; a change takes effect on the next touch event.
     */
    private boolean isLocked;

    public HackyViewPager(Context context) {
        super(context);
        isLocked = false;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        isLocked = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isLocked) {
            try {
                // On the exception the pager does not intercept, so the gesture stays with the
                // child instead of crashing.
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isLocked) {
            try {
                // Returning false here reports the event as not consumed.
                return super.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }
}
