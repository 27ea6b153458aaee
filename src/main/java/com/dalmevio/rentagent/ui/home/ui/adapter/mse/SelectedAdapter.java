package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.DistrictEntity;

import java.util.List;

/**
 * List of the places already picked in the area and community pickers: one row per picked label.
 * Only the context and the list are used; the other arguments are the pickers' own state.
 */
public class SelectedAdapter extends BaseAdapter {
    private Activity mContext;
    private List<String> selectedData;

    public SelectedAdapter(Activity mContext, List<String> selectedData, AreaAdapter areaAdapter, RegionAdapter regionAdapter, CommunityAdapter communityAdapter, DistrictEntity entity, String Idposition, String saveId, boolean ifCommunity, String Jposition) {
        this.mContext = mContext;
        this.selectedData = selectedData;
    }

    @Override
    public int getCount() {
        return selectedData.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedData.get(position);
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
        holder.tvText.setText(selectedData.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView tvText;

        ViewHolder(View view) {
            tvText = (TextView) view.findViewById(R.id.tv_text);
        }
    }
}
