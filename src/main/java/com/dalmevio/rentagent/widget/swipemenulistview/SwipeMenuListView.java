package com.dalmevio.rentagent.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The conversation list. No row menu is created (the session list's creator is empty), so it
 * behaves as a plain ListView; rows are handled by item clicks and long presses.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Constructors only pass through to ListView. No touch handling is overridden, so a swipe
     * scrolls the list.
     */
    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
