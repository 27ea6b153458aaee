/*
 * Shows chat text with web and phone links and handles touches itself. A press that lands on a
 * link is handled here; any other press returns false so the enclosing bubble gets the gesture.
 * Holding a link runs a delayed task that triggers the parent's long click and marks the press as
 * long, so the release opens nothing.
 */
package com.dalmevio.rentagent.ui.im.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 聊天文字：网址和电话号码显示为链接，点按链接打开；
 * 其余的触摸（包括长按）留给外层的消息气泡，在链接上长按也交给外层。
 */
public class AutoLinkTextView extends TextView {

    private ClickableSpan mPressedSpan;
    private boolean mLongPressed;

    private final Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            mLongPressed = true;
            // getParent can be a ViewParent that is not a View, such as the view root, and that
            // has no performLongClick.
            if (getParent() instanceof View) {
                ((View) getParent()).performLongClick();
            }
        }
    };

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            super.setText(text, type);
            return;
        }
        // 复制时保留原有的表情图片 span
        Spannable spannable = new SpannableString(text);
        // Link spans are added to a fresh copy on every setText, so the stored text is always
        // Spannable.
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        super.setText(spannable, BufferType.SPANNABLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPressedSpan = findSpan(event);
                if (mPressedSpan == null) {
                    // super is never called, so this view's own click and long-click listeners
                    // never fire.
                    return false;
                }
                mLongPressed = false;
                postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(mLongPressRunnable);
                // The link opens only if the finger lifts over the same span and the long press
                // has not fired first.
                if (mPressedSpan != null && !mLongPressed && mPressedSpan == findSpan(event)) {
                    mPressedSpan.onClick(this);
                }
                mPressedSpan = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);
                mPressedSpan = null;
                return true;
            default:
                // While a link is pressed this view keeps taking the gesture; otherwise it returns
                // false.
                return mPressedSpan != null;
        }
    }

    private ClickableSpan findSpan(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spannable) || layout == null) {
            return null;
        }
        // Converts to layout coordinates by removing padding and adding scroll.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // Touches left or right of the line's text return null. Otherwise getOffsetForHorizontal
        // would snap to the nearest character, and a tap in blank space beside a link would open
        // it.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spannable) text).getSpans(offset, offset, ClickableSpan.class);
        // When spans overlap, the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }
}
