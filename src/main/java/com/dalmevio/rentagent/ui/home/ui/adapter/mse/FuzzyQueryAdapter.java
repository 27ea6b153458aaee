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
 * Fields a typed keyword can be searched in: one row per field, shown as "field：keyword".
 */
public class FuzzyQueryAdapter extends BaseAdapter {
    private Activity mContext;
    private List<String> fields;
    private String keyword;

    public FuzzyQueryAdapter(Activity mContext, List<String> fields, String keyword) {
        this.mContext = mContext;
        this.fields = fields;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return fields.size();
    }

    @Override
    public Object getItem(int position) {
        return fields.get(position);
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
        holder.tvText.setText(fields.get(position) + "：" + keyword);
        return convertView;
    }

    static class ViewHolder {
        TextView tvText;

        ViewHolder(View view) {
            tvText = (TextView) view.findViewById(R.id.tv_text);
        }
    }
}
