/*
 * Shows one shared location on a Baidu map. onCreate reads the coordinates, the sharer's nickname
 * and a location type from the intent, sets the title and calls initView. initView places a fixed
 * marker at the point and centres the map on it at zoom 18. The MapView's resume, pause and
 * destroy calls are forwarded from the activity's own lifecycle methods.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;

/**
 * 显示分享的位置
 */
public class ShowLocationPageActivity extends BaseMseActivity {


    private MapView mMapView = null;


    private double latString;
    private double lonString;
    private LatLng currentPoint;
    private BaiduMap mBaiduMap;
    /**
     * Marker icon built once per activity from the marker drawable and used by initView.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.marker);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type defaults to 5 when absent, which selects the titled branch; lat and lon default
        // to 0, which gives a point at 0,0.
        int type = getIntent().getIntExtra("location_type", 5);
        String nickName = getIntent().getStringExtra("nickname");
        latString = getIntent().getDoubleExtra("lat",0);
        lonString = getIntent().getDoubleExtra("lon",0);
        currentPoint = new LatLng(latString,lonString);
        setContentView(R.layout.show_location_layout);
        // For type 5 the title is the nickname followed by the share-location string; a missing
        // nickname becomes the text "null" through string concatenation.
        if(type == 5){
            initDefaultTitleBar(nickName + getString(R.string.who_share_location));
        } else {
            initDefaultTitleBar("");

        }
        // Caps the title width at 12 ems, so a long nickname cannot widen it past that.
        tv_title.setMaxEms(12);

        initView();
    }

    public void initView() {
        // initView must run after setContentView, because the MapView is looked up in that layout.
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        // 在该位置添加标记
        OverlayOptions ooA = new MarkerOptions().position(currentPoint).icon(bdA)
                .draggable(false);
        mBaiduMap.addOverlay(ooA);
        // 地图中心移到该位置
        MapStatus mMapStatus = new MapStatus.Builder().target(currentPoint).zoom(18).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);

    }

    @Override
    protected void onResume() {
        // The MapView needs the activity's resume, pause and destroy calls, so each one is passed
        // on here.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

}
