/*
 * Lists the regions of one district and acts on a tap. The tapped row is highlighted through
 * selectItem, and its "district-region" label is written to the shared TextView. With ifCommunity
 * set, a CommunityAdapter for that region's communities replaces the adapter of the supplied
 * ListView. Otherwise the activity returns the region as its result and finishes. Most constructor
 * arguments are only passed on to CommunityAdapter or put into the result intent.
 */
package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.CommunityEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.RegionEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.CommunitySelectActivity;

import java.util.ArrayList;
import java.util.List;

public class RegionAdapter extends BaseAdapter {
    private Activity mContext;
    private List<RegionEntity> regionEntities;
    /**
     * The value -1 highlights no row until the first tap.
     */
    private int selectItem = -1;
    private String areaStr;
    /**
     * regionPosition records the tapped row and is passed to CommunityAdapter; areaPosition is
     * passed on unchanged.
     */
    private int areaPosition = 0, regionPosition = 0;
    ListView listView;
    CommunityAdapter communityAdapter;
    List<CommunityEntity> communityEntity;
    List<String> selectedData;
    SelectedAdapter selectedAdapter;
    private boolean flag;
    private String Idposition;
    private String saveId;
    private String regioned;
    private boolean ifCommunity;  // true: a click lists the region's communities; false: it returns the region as the result
    private TextView textView;
    private String Jposition;
    /**
     * Sets only the activity; getCount and getView need the list that the other constructor
     * supplies.
     */
    public RegionAdapter(Activity activity) {
        mContext = activity;
    }

    /**
     * str is the district name that prefixes every label; the remaining arguments are stored for
     * the click handler.
     */
    public RegionAdapter(Activity activity, List<RegionEntity> regionEntities, ListView listView, List<String> selectedData, SelectedAdapter adapter, String str, int position, boolean ifflag,String id,String savedId,boolean ifCommunity,TextView textView,String JPosition) {
        mContext = activity;
        this.regionEntities = regionEntities;
        this.listView = listView;
        this.selectedData = selectedData;
        this.selectedAdapter = adapter;
        this.areaStr = str;
        this.areaPosition = position;
        this.flag = ifflag;
        this.Idposition = id;
        this.saveId = savedId;
        this.ifCommunity=ifCommunity;
        this.textView=textView;
        this.Jposition=JPosition;
    }

    @Override
    public int getCount() {
        return regionEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return regionEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district_text, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rewritten for every row that is bound, so after a pass the field holds the label of the
        // last row bound, not of the tapped row.
        regioned=areaStr+"-"+regionEntities.get(position).getRegion();
        // The selected row gets the background color and primary text color; every other row gets
        // a transparent background and the base font color.
        if (position == selectItem) {
            viewHolder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.background_color));
            viewHolder.tvText.setTextColor(mContext.getResources().getColor(R.color.primary_color));
        } else {
            viewHolder.llItemview.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.tvText.setTextColor(mContext.getResources().getColor(R.color.font_base_color));
        }
        viewHolder.llItemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectItem(position);
                // Recomputed here because the field may hold another row's label; with district
                // "A" and region "B" the label is "A-B".
                regioned=areaStr+"-"+regionEntities.get(position).getRegion();
                regionPosition=position;
                textView.setText(regioned);
                CommunitySelectActivity communitySelectActivity = new CommunitySelectActivity();
                communitySelectActivity.postEntity.setRegion_id(regionEntities.get(position).getId());
                communitySelectActivity.postEntity.setRegion(regionEntities.get(position).getRegion());
                if(ifCommunity) {
                    // A region without communities still gets an empty CommunityAdapter, so the
                    // ListView is cleared instead of still showing the previous region's
                    // communities.
                    if (regionEntities.get(position).getRelevance_community() != null ) {
                        communityEntity = regionEntities.get(position).getRelevance_community();
                        communityAdapter = new CommunityAdapter(mContext, communityEntity, selectedData, selectedAdapter, regioned,areaPosition, regionPosition,flag,Idposition,saveId,textView,Jposition);
                        listView.setAdapter(communityAdapter);
                        communityAdapter.notifyDataSetChanged();
                    } else {
                        communityEntity = new ArrayList<>();
                        communityAdapter = new CommunityAdapter(mContext, communityEntity, selectedData, selectedAdapter, regioned,areaPosition, regionPosition,flag,Idposition,saveId,textView,Jposition);
                        listView.setAdapter(communityAdapter);
                        communityAdapter.notifyDataSetChanged();
                    }
                    // Redraws this list so the highlight moves to the tapped row.
                    notifyDataSetChanged();
                }else{
                    // The result carries the region, its ids and the district name, returns
                    // saveId, Idposition and Jposition unchanged, and sends an empty name; it is
                    // set with code Global.AREA_SELECT_RESULT before finish closes the activity.
                    Intent intent=new Intent();
                    intent.putExtra("saveId", saveId);
                    intent.putExtra("position",Idposition);
                    intent.putExtra("region",regionEntities.get(position).getRegion());
                    intent.putExtra("region_id", regionEntities.get(position).getId());
                    intent.putExtra("district", areaStr);
                    intent.putExtra("district_id", regionEntities.get(position).getDistrict_id());
                    intent.putExtra("Jposition",Jposition);
                    intent.putExtra("name","");
                    mContext.setResult(Global.AREA_SELECT_RESULT, intent);
                    mContext.finish();
                    notifyDataSetChanged();
                }
            }
        });
        viewHolder.tvText.setText(regionEntities.get(position).getRegion());
        return convertView;
    }

    /**
     * Only stores the index; the highlight shows on the next redraw, which the click handler
     * triggers.
     */
    public void setSelectItem(int select) {
        this.selectItem = select;
    }

    /**
     * Kept in each row's tag and filled by ButterKnife.bind from the annotated ids.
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
