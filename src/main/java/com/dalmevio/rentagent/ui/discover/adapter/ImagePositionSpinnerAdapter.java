/*
 * Feeds a spinner with the hint text at position 0 and the image types after it.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * 图片类型下拉框: 第一项是提示文字(选中它表示未选类型), 其后是各个类型; 调用方的类型列表不被改动
 */
public class ImagePositionSpinnerAdapter extends ArrayAdapter<String> {

    public ImagePositionSpinnerAdapter(Context context, int resource, int hintResId, ArrayList<String> imageTypes) {
        super(context, resource, withHint(context.getString(hintResId), imageTypes));
    }

    /**
     * Builds a new list, so type i sits at position i + 1; imageTypes must not be null.
     */
    private static ArrayList<String> withHint(String hint, ArrayList<String> imageTypes) {
        ArrayList<String> items = new ArrayList<String>();
        items.add(hint);
        items.addAll(imageTypes);
        return items;
    }
}
