/*
 * Shows a location block: a map image of the community with a marker, and a subtitle built from
 * city, district and business area, all read from an IMapSurroundEntity. getView inflates the
 * block, binds its views, fills the subtitle and the map, then appends the block to the end of the
 * root layout, so each call adds another block. Tapping the map area opens the nearby-map screen
 * for the same location.
 */
package com.dalmevio.rentagent.views.detail;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.widget.LocationImageView;
import com.orhanobut.logger.Logger;

public class DetailMapSurroundView extends DetailViewInteface<DetailMapSurroundView.IMapSurroundEntity> {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_map_layout)
    LocationImageView ivMapLayout;

    @Bind(R.id.map_click)
    View mapClick;
    @Bind(R.id.iv_marker)
    ImageView ivMarker;
    @Bind(R.id.ll_map)
    LinearLayout llMap;
    @Bind(R.id.tv_sub_title)
    TextView tvSubTitle;

    public DetailMapSurroundView(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_map_surround_layout;
    }


    @Override
    protected void getView(final IMapSurroundEntity iMapSurroundEntity, LinearLayout rootView) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        setTvTitle(iMapSurroundEntity);
        dealWithMapView(iMapSurroundEntity);
        rootView.addView(view);

    }

    /**
     * Joins the non-empty parts with dashes into tvSubTitle, not tvTitle. For example, city A,
     * district B and area C give A-B-C, and with an empty district they give A-C.
     */
    private void setTvTitle(IMapSurroundEntity iMapSurroundEntity) {
        StringBuilder sb = new StringBuilder();
        if (!IsNullOrEmpty.isEmpty(iMapSurroundEntity.getLocationCity())) {
            sb.append(iMapSurroundEntity.getLocationCity() + "-");
        }
        if (!IsNullOrEmpty.isEmpty(iMapSurroundEntity.getLocationDistrict())) {
            sb.append(iMapSurroundEntity.getLocationDistrict() + "-");
        }
        if (!IsNullOrEmpty.isEmpty(iMapSurroundEntity.getLocationBiz_area())) {
            sb.append(iMapSurroundEntity.getLocationBiz_area());
        }
        tvSubTitle.setText(sb.toString());

    }

    private void dealWithMapView(final IMapSurroundEntity iMapSurroundEntity) {
        if (ivMapLayout != null) {
            ivMapLayout.setOnLoadMapImageListener(new LocationImageView.OnLoadMapImageListener() {
                @Override
                public void onSuccess() {
                    // The marker appears only after the map image reports a successful load.
                    ivMarker.setVisibility(View.VISIBLE);

                }
            });
            Logger.i(iMapSurroundEntity.getLocationCommunity());
            // The map is requested by community name, with a bundled asset as the marker image.
            ivMapLayout.setMapView(iMapSurroundEntity.getLocationCommunity(), "file:///android_asset/marker.png");
        }
        mapClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The arguments go in the order district, business area, community, city, which
                // differs from the order of the entity's getters.
                NavigateManager.MapView.gotoMapNearbyActivity(mContext, iMapSurroundEntity.getLocationDistrict(), iMapSurroundEntity.getLocationBiz_area(), iMapSurroundEntity.getLocationCommunity(), iMapSurroundEntity.getLocationCity());
            }
        });


    }

    public void setTitleSize() {
        // getDimension returns pixels, so the size is set in pixel units to avoid scaling it a
        // second time. Call this only after getView has bound tvTitle.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dimen_sp_21));

    }

    /**
     * Location data this view reads; any empty value is left out of the subtitle.
     */
    public interface IMapSurroundEntity {
         String getLocationCommunity();

         String getLocationDistrict();

         String getLocationBiz_area();

         String getLocationCity();
    }
}
