/*
 * Shows a map centered on a coordinate passed in the intent and marks nearby points of interest
 * for one category at a time. onCreate reads the center, initView prepares the map and the marker
 * popups, and initMap starts a keyword search around the center. Results come back through
 * onGetPoiResult, which replaces all markers with one icon per POI. The category buttons call
 * updateIcon, which highlights the chosen button and stores currentType, then updateOverlay, which
 * starts a new search. onGetPoiResult reads currentType to pick the marker image, so these methods
 * share that field.
 */
package com.dalmevio.rentagent.ui.util.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.util.baidu.MapUtil;
import com.dalmevio.rentagent.util.views.TipTool;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MapNearbyActivity extends BaseMseActivity implements OnGetPoiSearchResultListener {

    @Bind(R.id.bmapView)
    MapView mMapView;
    @Bind(R.id.bus_icon)
    RelativeLayout mBusIcon;
    @Bind(R.id.train_icon)
    RelativeLayout mTrainIcon;
    @Bind(R.id.school_icon)
    RelativeLayout mSchoolIcon;
    @Bind(R.id.shop_icon)
    RelativeLayout mShopIcon;
    @Bind(R.id.hospital_icon)
    RelativeLayout mHospitalIcon;
    private BaiduMap mBaiduMap;
    private PoiSearch mPoiSearch = null;
    private LatLng centerLocation = null;
    /**
     * Starts as the same keyword initMap searches first, so the first result is drawn with the
     * icon matching that search.
     */
    private String currentType="公交";
    private GeoCoder mSearch = null;
    private GeoCodeResult mGeoCodeResult=null;
    private boolean validCommunity=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_nearby_layout);
        ButterKnife.bind(this);
        // Missing extras default each coordinate to 0, so an intent without them centers on
        // LatLng(0, 0). initView and initMap run after ButterKnife.bind because both use mMapView.
        centerLocation = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
        initView();
        initMap();
    }

    public void initView() {
        initDefaultTitleBar(getResources().getString(R.string.map_address_nearby));
        tv_right.setBackground(getResources().getDrawable(R.drawable.icon_menu_change_list));
        mBaiduMap = mMapView.getMap();
        mSearch = GeoCoder.newInstance();
        // All three callbacks are empty, so panning or zooming starts no new search, and results
        // stay tied to centerLocation.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // Inflates a fresh popup for the tapped marker and fills its title with the marker's
            // title, which onGetPoiResult set to the POI name. Returning true marks the click as
            // handled.
            public boolean onMarkerClick(final Marker marker) {
                View view = LayoutInflater.from(MapNearbyActivity.this).inflate(R.layout.map_red_layout_with_route, null); //获取自定义布局view
                TextView title = (TextView) view.findViewById(R.id.title);
                title.setText(marker.getTitle());
                // The -47 is the popup's vertical offset from the marker position.
                InfoWindow mInfoWindow = new InfoWindow(view, marker.getPosition(), -47);
                mBaiduMap.showInfoWindow(mInfoWindow);
                return true;
            }
        });
    }

    /**
     * The listener is registered before the first searchNearby so that result reaches
     * onGetPoiResult. The camera then animates to centerLocation at zoom level 16. The clear()
     * call only removes overlays present at that moment, and each result clears the map again
     * itself before drawing.
     */
    public void initMap() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        updateOverlay("公交");
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(centerLocation, 16);
        mBaiduMap.animateMapStatus(msu);
        mBaiduMap.clear();
        removeZoom();
    }

    /**
     * Walks the MapView's direct children and hides the first ZoomControls found. If there is
     * none, the map is left unchanged.
     */
    private void removeZoom() {
        int count = mMapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        if (zoom != null) {
            zoom.setVisibility(View.GONE);
        }
    }

    /**
     * The MapView receives pause, resume and destroy along with the activity.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
       // Clearing first makes each result replace the previous category's markers. When the list
       // is null or empty, the map stays empty and a toast is shown instead.
       mBaiduMap.clear();
        List<PoiInfo> poiList = result.getAllPoi();
        if(poiList == null||poiList.size()==0){
            TipTool.onCreateToastDialog(this,"没有检索相关信息");
            return;
        }
        // One inflated ImageView is reused for every marker. Its image is chosen once from
        // currentType, and MapUtil.getViewBitmap renders it into a bitmap per POI. For example,
        // after goToShop, currentType holds the keyword matched to map_icon_shop, so every marker
        // in that result uses the shop image. A type outside the five cases keeps the layout's
        // default image.
        ImageView iconView = (ImageView) LayoutInflater.from(MapNearbyActivity.this).inflate(R.layout.map_near_icon, null);
        switch (currentType){
            case "公交":
                iconView.setImageResource(R.drawable.map_icon_bus);
                break;
            case "地铁":
                iconView.setImageResource(R.drawable.map_icon_train);
                break;
            case "购物":
                iconView.setImageResource(R.drawable.map_icon_shop);
                break;
            case "学校":
                iconView.setImageResource(R.drawable.map_icon_school);
                break;
            case "医院":
                iconView.setImageResource(R.drawable.map_icon_hospital);
                break;
        }
        for(PoiInfo info:poiList){
            Bundle arguments = new Bundle();
            // Each marker carries the POI address in its extra-info Bundle under "extra", and its
            // title is the POI name shown by the marker-click popup.
            arguments.putSerializable("extra",info.address);
            Logger.i("TAG",info.address);
            BitmapDescriptor mIcon = BitmapDescriptorFactory.fromBitmap(MapUtil.getViewBitmap(iconView));
            OverlayOptions ooB = new MarkerOptions().position(info.location).icon(mIcon).title(info.name).extraInfo(arguments);
            mBaiduMap.addOverlay(ooB);
        }
        if(mGeoCodeResult!=null&&!mGeoCodeResult.getLocation().equals("")&&!mGeoCodeResult.getAddress().equals("")) {
           initComunityLocationImage(iconView);
        }
    }

    /**
     * Switches the shared ImageView to the marker drawable after all POI markers are drawn, then
     * adds one more marker at centerLocation titled with the geocoded address.
     */
    private void initComunityLocationImage(ImageView iconView) {
            iconView.setImageResource(R.drawable.marker);
            BitmapDescriptor mIcon = BitmapDescriptorFactory.fromBitmap(MapUtil.getViewBitmap(iconView));
            OverlayOptions ooB = new MarkerOptions().position(centerLocation).icon(mIcon).title(mGeoCodeResult.getAddress());
            mBaiduMap.addOverlay(ooB);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * Each category handler calls updateIcon before updateOverlay because updateIcon sets
     * currentType, which the search keyword reads now and the marker image reads when the result
     * arrives.
     */
    @OnClick(R.id.bus_icon)
    public void goToBus() {
        updateIcon("公交");
        updateOverlay(currentType);

    }

    @OnClick(R.id.train_icon)
    public void goToTrain() {
        updateIcon("地铁");
        updateOverlay(currentType);
    }

    @OnClick(R.id.school_icon)
    public void goToSchool() {
        updateIcon("学校");
        updateOverlay(currentType);
    }

    @OnClick(R.id.shop_icon)
    public void goToShop() {
        updateIcon("购物");
        updateOverlay(currentType);
    }

    @OnClick(R.id.hospital_icon)
    public void goToHospital() {
        updateIcon("医院");
        updateOverlay(currentType);
    }

    /**
     * Resets all five buttons to the normal background, then marks only the matching one as
     * pressed. An unmatched type leaves all five normal but is still stored in currentType.
     */
    private void updateIcon(String type){
        mBusIcon.setBackgroundResource(R.drawable.map_near_bk_normal);
        mShopIcon.setBackgroundResource(R.drawable.map_near_bk_normal);
        mSchoolIcon.setBackgroundResource(R.drawable.map_near_bk_normal);
        mHospitalIcon.setBackgroundResource(R.drawable.map_near_bk_normal);
        mTrainIcon.setBackgroundResource(R.drawable.map_near_bk_normal);
        switch (type){
            case "公交":
                mBusIcon.setBackgroundResource(R.drawable.map_near_bk_pressed);
                break;
            case "地铁":
                mTrainIcon.setBackgroundResource(R.drawable.map_near_bk_pressed);
                break;
            case "购物":
                mShopIcon.setBackgroundResource(R.drawable.map_near_bk_pressed);
                break;
            case "学校":
                mSchoolIcon.setBackgroundResource(R.drawable.map_near_bk_pressed);
                break;
            case "医院":
                mHospitalIcon.setBackgroundResource(R.drawable.map_near_bk_pressed);
                break;
        }
        currentType = type;
    }

    /**
     * Opens the list screen for the same centerLocation, with slide_right_in as its enter
     * animation.
     */
    @OnClick(R.id.tv_right)
    public void gotoList() {
        NavigateManager.gotoNearbyListActivity(this, centerLocation);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_no);
    }

    /**
     * Runs finish() first. The following overridePendingTransition sets no enter animation and
     * slide_right_out for the leaving screen.
     */
    @OnClick(R.id.ll_back)
    public void goBack() {
        finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }


    /**
     * Requests up to 10 POIs matching type within radius 1000 of centerLocation. The answer
     * arrives later in onGetPoiResult.
     */
    private void updateOverlay(String type) {
        mPoiSearch.searchNearby(new PoiNearbySearchOption().location(centerLocation).keyword(type).radius(1000).pageCapacity(10));
    }
}
