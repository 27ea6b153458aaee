package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.DepartmentEntity;

import java.util.List;

/**
 * Department search results: one row per department whose name matches the typed text.
 */
public class DepartmentSearchAdapter extends BaseAdapter {
    private Activity mContext;
    private List<DepartmentEntity> entities;

    public DepartmentSearchAdapter(Activity mContext, List<DepartmentEntity> entities) {
        this.mContext = mContext;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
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
        holder.tvText.setText(entities.get(position).getDepartment());
        return convertView;
    }

    static class ViewHolder {
        TextView tvText;

        ViewHolder(View view) {
            tvText = (TextView) view.findViewById(R.id.tv_text);
        }
    }
}
