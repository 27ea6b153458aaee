/*
 * Abstract base for map screens. onCreate sets the content view, binds views and then calls hooks
 * in a fixed order: getIntentData, getDataFromServer, initData, initView, initMapView,
 * initMapListener, initListener. Because mBaiduMap is assigned in initMapView, after
 * getDataFromServer has returned, map calls from a subclass must run later, for example in a
 * response callback. The base forwards resume, pause and destroy to the MapView and closes the
 * screen on the back button.
 */
package com.dalmevio.rentagent.ui.util.map;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.login.City;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.util.app.SpUtil;

public abstract class BaseMapHouseActivity extends BaseMseActivity implements View.OnClickListener {
    @Bind(R.id.baiduMapView)
    protected MapView mBaiduMapView;
    @Bind(R.id.iv_back)
    protected ImageView ivBack;
    @Bind(R.id.iv_search)
    protected ImageView ivSearch;
    @Bind(R.id.iv_filter)
    protected ImageView ivFilter;
    @Bind(R.id.iv_change_list)
    protected ImageView ivChangeList;

    @Bind(R.id.iv_agent_anytime_agent_avator_image)
    protected ImageView ivAgentAnytimeAgentAvatorImage;
    @Bind(R.id.tv_agent_anytime_name)
    protected TextView tvAgentAnytimeName;
    @Bind(R.id.tv_agent_anytime_department)
    protected TextView tvAgentAnytimeDepartment;
    @Bind(R.id.iv_agent_anytime_location)
    protected ImageView ivAgentAnytimeLocation;
    @Bind(R.id.tv_agent_anytime_location_info)
    protected TextView tvAgentAnytimeLocationInfo;

    @Bind(R.id.tv_last_online_time)
    TextView tvLastOnlineTime;
    @Bind(R.id.ll_offline_status)
    LinearLayout llOfflineStatus;
    @Bind(R.id.ll_detail_location)
    LinearLayout llDetailLocation;

    @Bind(R.id.ll_agent_anytime_bottom_view)
    protected FrameLayout llAgentAnytimeBottomView;

    protected BaiduMap mBaiduMap;
    protected City currentCity;

    @Override
    protected int getLayoutId() {
        // onCreate uses this value, so a subclass can swap the layout, as long as it has every id
        // the binder requires.
        return R.layout.activity_base_map_house_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the required lookups search the content
        // view.
        ButterKnife.bind(this);

        // Intent data is read first because getDataFromServer depends on it.
        getIntentData();
        getDataFromServer();
        initData();
        initView();
        initMapView();
        initMapListener();
        initListener();

    }

    private void initData() {
        currentCity = SpUtil.getLocationCity(this);
    }

    protected abstract void getIntentData();

    protected abstract void getDataFromServer();

    protected abstract void initView();

    private void initMapView() {
        mBaiduMap = mBaiduMapView.getMap();
        // Normal map type, with the my-location layer enabled.
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        // 去掉缩放按钮
        mBaiduMapView.showZoomControls(false);
    }

    protected abstract void initMapListener();

    private void initListener() {
        // Four buttons get this listener, but onClick acts only on the back button; the other ids
        // fall through.
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivChangeList.setOnClickListener(this);
        ivFilter.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Each lifecycle call is forwarded to the MapView. onDestroy does this before super.
        mBaiduMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mBaiduMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBaiduMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // closeCurActivity is the overridable way to leave the screen; by default it calls
                // finish.
                closeCurActivity();
                break;
        }
    }

    protected void closeCurActivity() {
        finish();
    }
}
