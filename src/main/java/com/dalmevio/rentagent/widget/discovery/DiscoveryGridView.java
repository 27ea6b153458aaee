/*
 * A GridView for use inside another list's row. onMeasure replaces the height spec with a huge
 * AT_MOST limit, so every grid row is measured and the view reports its full height.
 */
package com.dalmevio.rentagent.widget.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 动态条目中的九宫格图片: 放在列表行内, 按全部内容的高度展开, 自己不滚动
 */
public class DiscoveryGridView extends GridView {

    public DiscoveryGridView(Context context) {
        super(context);
    }

    public DiscoveryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoveryGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the biggest size a MeasureSpec can carry beside its two mode
        // bits. AT_MOST lets the grid report its content height instead of filling that limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
