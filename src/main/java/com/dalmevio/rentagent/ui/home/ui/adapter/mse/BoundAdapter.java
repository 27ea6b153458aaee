package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.BoundEntity;

import java.util.List;

/**
 * Grid of preset ranges for the bound picker: one cell per range, showing its name.
 */
public class BoundAdapter extends BaseAdapter {
    private Activity mContext;
    private List<BoundEntity> boundEntities;

    public BoundAdapter(Activity mContext, List<BoundEntity> boundEntities) {
        this.mContext = mContext;
        this.boundEntities = boundEntities;
    }

    @Override
    public int getCount() {
        return boundEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return boundEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bound, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvText.setText(boundEntities.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        TextView tvText;

        ViewHolder(View view) {
            tvText = (TextView) view.findViewById(R.id.tv_text);
        }
    }
}
