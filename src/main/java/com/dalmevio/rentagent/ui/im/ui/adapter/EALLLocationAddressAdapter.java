/*
 * Lists map points of interest (PoiInfo) for choosing a location to send, with one entry marked as
 * chosen. The mark is each PoiInfo's hasCaterDetails flag, which getView turns into the selection
 * icon's visibility, while checkedPosition tracks which entry holds it. A row click moves the flag
 * to the clicked entry and passes it to the hosting EALLSendLocationActivity when ctx is one, then
 * redraws. Row 0 takes its title from one of two string resources chosen by isInit and shows its
 * full name in a separate view.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.ui.activity.EALLSendLocationActivity;
import com.dalmevio.rentagent.ui.im.util.KFStringUtils;

import java.util.ArrayList;
import java.util.List;

public class EALLLocationAddressAdapter extends BaseAdapter {

    private List<PoiInfo> list = new ArrayList<PoiInfo>();
    private Context ctx = null;
    /**
     * A click clears hasCaterDetails on the entry at this index before flagging the clicked one.
     * It must be a valid index, and setCheckedPosition must keep it in step with the flags.
     */
    private int checkedPosition = 0;
    /**
     * Picks which of the two title strings row 0 shows; takes effect on the next redraw.
     */
    private boolean isInit = true;

    public EALLLocationAddressAdapter(Context context, List<PoiInfo> verList) {
        ctx = context;
        list = verList;
        checkedPosition = 0;
    }

    public void setCheckedPosition(int position) {
        this.checkedPosition = position;
    }

    public void setInit(boolean isInit) {
        this.isInit = isInit;
    }


    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        final PoiInfo info = list.get(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflated with a null parent, so the root layout parameters of address_list_item are
            // not resolved against the list.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.address_list_item, null);
            viewHolder.ivAddress = (ImageView) convertView.findViewById(R.id.address_selection);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.address_title);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.address_detail);
            viewHolder.firstView = (TextView) convertView.findViewById(R.id.address_first);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (position == 0) {
            if (isInit) {
                viewHolder.tvTitle.setText(R.string.location_str_1);
            } else {
                viewHolder.tvTitle.setText(R.string.location_str_2);
            }
            viewHolder.firstView.setText(info.name);
            viewHolder.firstView.setVisibility(View.VISIBLE);
        } else {
            // Rows after 0 pass their name through shortenMessage with a limit of 16, and every
            // row passes its address with a limit of 25.
            viewHolder.tvTitle.setText(KFStringUtils.shortenMessage(info.name, 16));
            viewHolder.firstView.setVisibility(View.GONE);
        }
        viewHolder.tvAddress.setText(KFStringUtils.shortenMessage(info.address, 25));

        if (info.hasCaterDetails) {
            viewHolder.ivAddress.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivAddress.setVisibility(View.GONE);
        }

        // Example: with entry 0 flagged, clicking row 3 sets entry 0's flag to false,
        // checkedPosition to 3 and entry 3's flag to true. notifyDataSetChanged then redraws so
        // that only row 3 shows the icon.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更改之前选中的数据源  取消选中
                list.get(checkedPosition).hasCaterDetails = false;
                //修改标记
                checkedPosition = position;
                //修改数据源
                list.get(checkedPosition).hasCaterDetails = true;
                //回调
                if (ctx instanceof EALLSendLocationActivity) {
                    ((EALLSendLocationActivity) ctx).setCurrentPoiInfo(list.get(checkedPosition));
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        public ImageView ivAddress;
        public TextView tvTitle;
        public TextView tvAddress;
        public TextView firstView;
    }

}
