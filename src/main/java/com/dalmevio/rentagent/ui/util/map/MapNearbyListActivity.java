/*
 * Builds a sectioned list of nearby POIs in five categories around a coordinate taken from the
 * intent. initPoi starts a loading animation and the first keyword search. Each result in
 * onGetPoiResult is wrapped into PoiEntity objects by MapUtil.wrapPoi and appended as a section by
 * updateList, and only then is the next category's search started, so one search is outstanding at
 * a time. The last category hides the loading view.
 */
package com.dalmevio.rentagent.ui.util.map;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.common.PoiEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.NearbyEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.util.baidu.MapUtil;
import com.dalmevio.rentagent.views.map.MapSectionView;

import java.util.ArrayList;
import java.util.List;

public class MapNearbyListActivity extends BaseMseActivity implements OnGetPoiSearchResultListener {
    @Bind(R.id.section_container)
    LinearLayout mSectionContainer;
    private PoiSearch mPoiSearch = null;
    private LatLng centerLocation = null;
    private List<PoiEntity> busPoi = new ArrayList<>();
    private List<PoiEntity> trainPoi = new ArrayList<>();
    private List<PoiEntity> shopPoi = new ArrayList<>();
    private List<PoiEntity> schoolPoi = new ArrayList<>();
    private List<PoiEntity> hospitalPoi = new ArrayList<>();
    @Bind(R.id.loading_failed_img)
    ImageView mLoadingFailedImg;
    @Bind(R.id.load_failed)
    RelativeLayout mLoadFailed;
    @Bind(R.id.loading_img)
    ImageView mLoadingImg;
    @Bind(R.id.loading_rl)
    RelativeLayout mLoadingRl;
    /**
     * Kept so clearLoading can stop the same animation that initLoading started.
     */
    private AnimationDrawable loadingImageView;
    /**
     * Advanced only after a non-null result, from 0 up to 5.
     */
    private int count = 0;

    private int getlayoutId() {
        return R.layout.map_nearby_list_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getlayoutId());
        ButterKnife.bind(this);
        initDefaultTitleBar(getString(R.string.map_nearby));
        initPoi();

    }

    public void initPoi() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // Missing extras fall back to the fixed coordinates 39.915 and 116.404, not to 0 as on the
        // map screen. Loading starts before the search so it is visible while waiting.
        centerLocation = new LatLng(getIntent().getDoubleExtra("latitude", 39.915), getIntent().getDoubleExtra("longitude", 116.404));
        initLoading();
        updateOverlay("公交");
    }

    /**
     * The loading drawable is cast to AnimationDrawable, so R.drawable.loading must be an
     * animation-list. start() runs it until clearLoading stops it.
     */
    private void initLoading() {
        mLoadingImg.clearAnimation();
        loadingImageView = (AnimationDrawable) getResources().getDrawable(R.drawable.loading);
        mLoadingImg.setImageDrawable(loadingImageView);
        loadingImageView.start();
    }

    @Override
    protected void onDestroy() {
        mPoiSearch.destroy();
        super.onDestroy();
    }

    // Searches run one after another; count tells which category this result belongs to.
    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result neither advances count nor starts the next search, so the chain and the
        // loading view stop at that category.
        if (result != null) {
            // Trace: at count 0 the first list is stored and the second keyword is searched, 1
            // leads to the third, 2 to the fourth, 3 to the fifth, and 4 adds the last section
            // without a new search. Writing case 3 before case 2 does not change this order, since
            // the switch matches by value.
            switch (count) {
                case 0:
                    busPoi=MapUtil.wrapPoi(result.getAllPoi(), centerLocation);
                    // Logging iterates getAllPoi only when the result carries a POI list.
                    if (result.getAllPoi() != null) {
                        for(PoiInfo in:result.getAllPoi()){
                            Log.d("info",in.address+","+in.postCode);
                        }
                    }
                    updateList("公交");
                    updateOverlay("地铁");
                    break;
                case 1:
                    trainPoi =MapUtil.wrapPoi(result.getAllPoi(), centerLocation);
                    updateList("地铁");
                    updateOverlay("购物");
                    break;
                case 3:
                    schoolPoi = MapUtil.wrapPoi(result.getAllPoi(), centerLocation);
                    updateList("学校");
                    updateOverlay("医院");
                    break;
                case 2:
                    shopPoi = MapUtil.wrapPoi(result.getAllPoi(), centerLocation);
                    updateList("购物");
                    updateOverlay("学校");
                    break;
                case 4:
                    hospitalPoi = MapUtil.wrapPoi(result.getAllPoi(), centerLocation);
                    updateList("医院");
                    break;
            }
            // Incremented after the next search is requested. That search's result comes back
            // later through the listener, so it sees the new count.
            count++;
        }
    }

    /**
     * Appends sections in arrival order. A category with no POIs adds nothing but is still logged.
     * The first, third and fifth searched categories use white, and the second and fourth use
     * light_background_color.
     */
    private void updateList(String type) {
        switch (type) {
            case "公交":
                if (busPoi.size() > 0) {
                    mSectionContainer.addView(new MapSectionView(this, new NearbyEntity("公交", busPoi), R.color.white).getView());
                }
                Log.d("updateList","公交:"+busPoi.size());
                break;
            case "地铁":
                if (trainPoi.size() > 0) {
                    mSectionContainer.addView(new MapSectionView(this, new NearbyEntity("地铁", trainPoi), R.color.light_background_color).getView());
                }
                Log.d("updateList","地铁:"+trainPoi.size());
                break;
            case "学校":
                if (schoolPoi.size() > 0) {
                    mSectionContainer.addView(new MapSectionView(this, new NearbyEntity("学校", schoolPoi), R.color.light_background_color).getView());
                }
                Log.d("updateList","学校:"+schoolPoi.size());
                break;
            case "购物":
                if (shopPoi.size() > 0) {
                    mSectionContainer.addView(new MapSectionView(this, new NearbyEntity("购物", shopPoi), R.color.white).getView());
                }
                Log.d("updateList","购物:"+shopPoi.size());
                break;
            case "医院":
                if (hospitalPoi.size() > 0) {
                    mSectionContainer.addView(new MapSectionView(this, new NearbyEntity("医院", hospitalPoi), R.color.white).getView());
                }
                Log.d("updateList", "医院:" + hospitalPoi.size());
                // Only the last category hides the loading view, so it stays visible until all
                // five searches have answered.
                clearLoading();
                break;
        }
    }

    private void clearLoading() {
        loadingImageView.stop();
        mLoadingRl.setVisibility(View.GONE);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * Uses the same query shape as the map screen: up to 10 POIs for the keyword within radius
     * 1000 of centerLocation.
     */
    private void updateOverlay(String type) {
        mPoiSearch.searchNearby(new PoiNearbySearchOption().location(centerLocation).keyword(type).radius(1000).pageCapacity(10));
    }

    /**
     * Finishes with the default transition, unlike the map screen's slide_right_out.
     */
    @OnClick(R.id.ll_back)
    public void goBack() {
        finish();
    }
}
