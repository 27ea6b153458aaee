/*
 * A ListView for use inside another list's row. onMeasure swaps the height spec for an AT_MOST
 * limit so large that the list measures every row and reports their total height, so the row makes
 * room for all comments.
 */
package com.dalmevio.rentagent.widget.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 动态条目中的评论列表: 放在列表行内, 按全部内容的高度展开, 自己不滚动
 */
public class CommentListView extends ListView {

    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's 30 size bits; the
        // top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
