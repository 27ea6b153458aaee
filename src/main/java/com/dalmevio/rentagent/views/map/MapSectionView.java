/*
 * Builds the view for one nearby-places section. getView inflates a section layout, colours its
 * background from a resource id, sets the title to the entity's name, and fills the section with
 * rows built by getItemView. At most three places show at first. The rest sit behind a "more"
 * control that adds them when tapped. A null or empty list shows a no-data block instead. The
 * context, entity and colour are fixed at construction, and each getView call inflates a new view.
 */
package com.dalmevio.rentagent.views.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.common.PoiEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.NearbyEntity;

import java.util.List;

/**
 * 地图界面的组件
 */
public class MapSectionView {
    private NearbyEntity mEntity;
    private Context mContext;
    /**
     * Colour resource id, not a colour value; getView resolves it through getResources.
     */
    private int color_id;

    public MapSectionView(Context context, NearbyEntity entity, int color_id) {
        this.mContext = context;
        this.mEntity = entity;
        this.color_id = color_id;
    }

    public View getView() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.three_or_more_layout,
                null);
        view.setBackgroundColor(mContext.getResources().getColor(color_id));
        TextView titleView = (TextView) view.findViewById(R.id.section_title);
        titleView.setText(mEntity.getName());
        final LinearLayout threeLayout = (LinearLayout) view.findViewById(R.id.three_container);
        threeLayout.removeAllViews();
        final LinearLayout moreLayout = (LinearLayout) view.findViewById(R.id.more_container);
        moreLayout.removeAllViews();
        final List<PoiEntity> poiEntities= mEntity.getInfos();

        // Null and empty lists take the same path: the no-data block becomes visible, and both
        // containers stay empty.
        if (poiEntities==null||poiEntities.size()==0) {
            view.findViewById(R.id.no_data_section).setVisibility(View.VISIBLE);
            return view;
        }
        // Example: five places put items 0 to 2 into the three container and leave items 3 and 4
        // for the more control. Exactly three places show them all, with no more control.
        if (poiEntities.size()<=3) {
            for (PoiEntity poiEntity : poiEntities) {
                threeLayout.addView(getItemView(poiEntity));
            }
        } else {
            for (int i = 0; i < 3; i++) {
                threeLayout.addView(getItemView(poiEntities.get(i)));
            }
            final View moreActionView = view.findViewById(R.id.more_section);
            moreActionView.setVisibility(View.VISIBLE);
            moreActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The control hides itself on the first tap, so the remaining rows are
                    // appended only once, from the list captured when getView ran.
                    moreActionView.setVisibility(View.GONE);
                    for (int i = 3; i < poiEntities.size(); i++) {
                        moreLayout.addView(getItemView(poiEntities.get(i)));
                    }
                }
            });
        }
        return view;
    }

    /**
     * Inflates a new row with no parent for each place, so the caller attaches it.
     */
    public View getItemView(PoiEntity info){
        View view=LayoutInflater.from(mContext).inflate(R.layout.one_item_layout,null);
        TextView nameTextView= (TextView) view.findViewById(R.id.section_name);
        final TextView detailTextView= (TextView) view.findViewById(R.id.section_detail);
        TextView distanceTextView= (TextView) view.findViewById(R.id.section_distance);
        nameTextView.setText(info.getTitle());
        detailTextView.setText(info.getDetail());
        // The distance is shown as its raw value with an m suffix, so 250 becomes "250m".
        distanceTextView.setText(info.getDistance() + "m");
        return view;
    }

}
