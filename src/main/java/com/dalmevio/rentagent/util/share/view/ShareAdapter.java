/*
 * Feeds the share grid: each item is drawn as a label with an icon above it, and an optional
 * IShareDetail travels with the list so click handlers can read it. Items are cast to
 * ShareControlEntity both for drawing and for passing activity results on, so the list must hold
 * that type.
 */
package com.dalmevio.rentagent.util.share.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.share.ShareControlEntity;
import com.dalmevio.rentagent.util.share.inter.IShareDetail;

import java.util.List;

public class ShareAdapter<E> extends BaseAdapter {
    private List<E> listData;
    private LayoutInflater mInflater;
    private Activity mContext;
    private IShareDetail mShareInfo;


    public ShareAdapter(Activity mContext, List<E> listData) {
        this.listData = listData;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public ShareAdapter(Activity mContext, List<E> listData, IShareDetail mShareInfo) {
        this(mContext, listData);
        this.mShareInfo = mShareInfo;
    }


    /**
     * Replaces the whole list and redraws the grid; the list is stored by reference.
     */
    public void update(List<E> listData) {
        this.listData = listData;
        this.notifyDataSetChanged();
    }

    public IShareDetail getShareInfo() {
        return mShareInfo;
    }

    /**
     * Passes the same request code, result code and data to every item in list order.
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        int size = listData.size();
        for (int i = 0; i < size; i++) {
            ShareControlEntity entity = (ShareControlEntity) getItem(i);
            entity.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public E getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when the list is updated.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new view is inflated on each call instead of reusing the recycled one; label and top
        // icon come from the item's string and drawable resource ids.
        TextView tView = (TextView) mInflater.inflate(
                R.layout.share_item, null);

        ShareControlEntity info = (ShareControlEntity) getItem(position);

        String label = mContext.getString(info.getResTitle());
        Drawable icon = mContext.getResources().getDrawable(info.getResIcon());

        tView.setText(label);
        tView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);

        return tView;
    }
}
