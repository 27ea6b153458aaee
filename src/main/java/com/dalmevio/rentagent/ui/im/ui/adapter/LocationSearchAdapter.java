/*
 * Feeds a list of Baidu PoiInfo results into rows that show a shortened name and address. The list
 * reference is fixed at construction and may be null, which getCount reports as zero rows. Each
 * row's click handler calls back into the hosting EALLSendLocationActivity to select the place.
 * Taps therefore only take effect when the adapter is built with that activity as its context.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.ui.activity.EALLSendLocationActivity;
import com.dalmevio.rentagent.ui.im.util.KFStringUtils;

import java.util.List;

/**
 * Lists the places found by a keyword search on the send-location screen. A tap on a row selects
 * that place on the screen (setSelectedGeoPoint). The list may be null when nothing matched.
 */
public class LocationSearchAdapter extends BaseAdapter {

    private List<PoiInfo> list;
    private Context ctx;

    public LocationSearchAdapter(Context context, List<PoiInfo> searchList) {
        ctx = context;
        list = searchList;
    }

    @Override
    public int getCount() {
        // Reporting zero for a null list means the ListView never asks getItem or getView for a
        // row.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This is reached only for positions below getCount, so the list is non-null here.
        final PoiInfo info = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.address_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.address_title);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.address_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The name is shortened with a limit of 16 and the address with a limit of 25 through
        // KFStringUtils.shortenMessage.
        viewHolder.tvTitle.setText(KFStringUtils.shortenMessage(info.name, 16));
        viewHolder.tvAddress.setText(KFStringUtils.shortenMessage(info.address, 25));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored when the context is not the send-location activity or the place
                // has no coordinates.
                if (ctx instanceof EALLSendLocationActivity && info.location != null) {
                    ((EALLSendLocationActivity) ctx).setSelectedGeoPoint(info);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView tvTitle;
        public TextView tvAddress;
    }
}
