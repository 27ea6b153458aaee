package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.RoomCodeSelectEntity;

import java.util.List;

/**
 * Building (block) column of the room code picker: one row per block name.
 */
public class BlockAdapter extends BaseAdapter {
    private Activity mContext;
    private List<RoomCodeSelectEntity> blocks;

    public BlockAdapter(Activity mContext, List<RoomCodeSelectEntity> blocks) {
        this.mContext = mContext;
        this.blocks = blocks;
    }

    @Override
    public int getCount() {
        return blocks.size();
    }

    @Override
    public Object getItem(int position) {
        return blocks.get(position);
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
        holder.tvText.setText(blocks.get(position).getBlock());
        return convertView;
    }

    static class ViewHolder {
        TextView tvText;

        ViewHolder(View view) {
            tvText = (TextView) view.findViewById(R.id.tv_text);
        }
    }
}
