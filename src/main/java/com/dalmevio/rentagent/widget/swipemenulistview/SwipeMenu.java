package com.dalmevio.rentagent.widget.swipemenulistview;

import android.content.Context;

/**
 * The menu that a SwipeMenuCreator fills for a row.
 */
public class SwipeMenu {

    private Context mContext;

    /**
     * This context is handed to the creator through getContext.
     */
    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
