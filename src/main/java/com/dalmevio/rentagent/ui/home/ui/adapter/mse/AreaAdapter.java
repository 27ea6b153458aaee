/*
 * Drives the first of three linked lists: districts, their regions, then communities. Each row
 * shows a district name. A click highlights the row and writes the district's id and name into
 * CommunitySelectActivity.postEntity. It then swaps the second ListView's adapter for a new
 * RegionAdapter over that district's related regions, and the third ListView's adapter for an
 * empty CommunityAdapter. The rest of the constructor arguments (selectedData, selectedAdapter,
 * flag, Idposition, saveId, ifCommunity, textView, Jposition) are handed on to those child
 * adapters.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.AreaEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.CommunityEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.RegionEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.CommunitySelectActivity;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Holds the caller's list itself, so the caller's changes show after notifyDataSetChanged.
     */
    public List<AreaEntity> areaEntities;
    /**
     * Both are replaced on every row click. regionEntity becomes the clicked district's related
     * regions, or an empty list. communityEntity becomes a new empty list.
     */
    public List<RegionEntity> regionEntity;
    public List<CommunityEntity> communityEntity;
    ListView lv_two, lv_three;
    List<String> selectedData;
    SelectedAdapter selectedAdapter;
    private boolean flag;
    private String Idposition, saveId;
    private boolean ifCommunity;//判断点击最后一级是否直接赋值
    private TextView textView;
    private String Jposition;


    /**
     * Stores every argument as given; the lists are not read until getView or a click.
     */
    public AreaAdapter(Activity mContext, List<AreaEntity> areaEntities, ListView lv_two, ListView lv_three, List<String> selectedData, SelectedAdapter selectedAdapter, boolean flag, String Idposition, String saveId, boolean ifCommunity, TextView textView, String Jposition) {
        this.mContext = mContext;
        this.areaEntities = areaEntities;
        this.lv_two = lv_two;
        this.lv_three = lv_three;
        this.selectedData = selectedData;
        this.selectedAdapter = selectedAdapter;
        this.flag = flag;
        this.Idposition = Idposition;
        this.saveId = saveId;
        this.ifCommunity = ifCommunity;
        this.textView = textView;
        this.Jposition = Jposition;
        if (!flag)
            new ArrayList<>();
    }

    @Override
    public int getCount() {
        return areaEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return areaEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Reuses a recycled row and its holder from the view tag, inflating and binding a new row
        // only when none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district_text, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvText.setText(areaEntities.get(position).getDistrict());
        // areaed tracks the last district drawn, but the click handler sets it again before
        // building child labels, so they always use the clicked district.
        areaed = areaEntities.get(position).getDistrict();
        holder.tvText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

        // selectItem starts at -1, so no row is highlighted until one is clicked.
        if (position == selectItem) {
            holder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.background_color));
            holder.tvText.setTextColor(mContext.getResources().getColor(com.dalmevio.rentagent.R.color.primary_color));
        } else {
            holder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tvText.setTextColor(mContext.getResources().getColor(R.color.font_base_color));
        }
        holder.llItemview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selection is stored and the clicked row recoloured at once.
                // notifyDataSetChanged then redraws every row, so the previously selected one
                // turns white again.
                setSelectItem(position);
                holder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.background_color));
                holder.tvText.setTextColor(mContext.getResources().getColor(R.color.primary_color));
                notifyDataSetChanged();

                // Written into the static postEntity before the region check, so the district is
                // recorded even when it has no regions.
                CommunitySelectActivity.postEntity.setDistrict_id(areaEntities.get(position).getId());
                CommunitySelectActivity.postEntity.setDistrict(areaEntities.get(position).getDistrict());
                areaed = areaEntities.get(position).getDistrict();
                //监听行政区，赋值为第一行
                if ((areaEntities.get(position) != null) && (areaEntities.get(position).getRelevance_region() != null) && !areaEntities.get(position).getRelevance_region().isEmpty()) {
                    regionEntity = areaEntities.get(position).getRelevance_region();
                    regionAdapter = new RegionAdapter(mContext, regionEntity, lv_three, selectedData, selectedAdapter, areaed, position, flag, Idposition, saveId, ifCommunity, textView, Jposition);
                    lv_two.setAdapter(regionAdapter);
                    regionAdapter.notifyDataSetChanged();


                    // A fresh empty list clears communities left from the previously clicked
                    // district.
                    communityEntity = new ArrayList<>();
                    communityAdapter = new CommunityAdapter(mContext, communityEntity, selectedData, selectedAdapter, areaed + "-" + areaEntities.get(position).getRelevance_region().get(0).getRegion(), position, 0, flag, Idposition, saveId, textView, Jposition);
                    lv_three.setAdapter(communityAdapter);
                    communityAdapter.notifyDataSetChanged();

                } else {
                    regionEntity = new ArrayList<>();
                    regionAdapter = new RegionAdapter(mContext, regionEntity, lv_three, selectedData, selectedAdapter, areaed, position, flag, Idposition, saveId, ifCommunity, textView, Jposition);
                    lv_two.setAdapter(regionAdapter);
                    regionAdapter.notifyDataSetChanged();


                    communityEntity = new ArrayList<>();
                    communityAdapter = new CommunityAdapter(mContext, communityEntity, selectedData, selectedAdapter, areaed, position, 0, flag, Idposition, saveId, textView, Jposition);
                    lv_three.setAdapter(communityAdapter);
                    communityAdapter.notifyDataSetChanged();
                }

            }
        });
        return convertView;
    }

    private int selectItem = -1;
    private String areaed;
    /**
     * Replaced on each click, so only the latest click's adapters stay attached to lv_two and
     * lv_three.
     */
    RegionAdapter regionAdapter;
    CommunityAdapter communityAdapter;

    /**
     * Only stores the index; notifyDataSetChanged must follow for the change to be drawn.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Row holder kept in the row's tag and filled by ButterKnife from item_district_text.
     */
    static class ViewHolder {
        @Bind(R.id.tv_text)
        TextView tvText;
        @Bind(R.id.ll_itemview)
        LinearLayout llItemview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
