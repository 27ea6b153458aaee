package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.rentagent.R;

import java.util.List;

/**
 * Room number column of the room code picker: one row per room of the chosen unit.
 */
public class RoomCodeAdapter extends BaseAdapter {
    private Activity mContext;
    private List<String> roomCodes;

    public RoomCodeAdapter(Activity mContext, List<String> roomCodes) {
        this.mContext = mContext;
        this.roomCodes = roomCodes;
    }

    @Override
    public int getCount() {
        return roomCodes.size();
    }

    @Override
    public Object getItem(int position) {
        return roomCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district_text, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvText.setText(roomCodes.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView tvText;

        ViewHolder(View view) {
            tvText = (TextView) view.findViewById(R.id.tv_text);
        }
    }
}
