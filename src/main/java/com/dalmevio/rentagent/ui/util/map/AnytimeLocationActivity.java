/*
 * Shows either one agent's current position or the positions of a team's members on a Baidu map.
 * The base onCreate calls getIntentData and then getDataFromServer, which turns the JSON
 * "uri_param" extra into query parameters and requests the member location or the team list,
 * depending on the "member" flag. For a member, the response becomes a LocationEntity that fills
 * the bottom panel and picks the online or offline layout. Both layouts centre the map at zoom 16,
 * look up an address on a worker thread and pin an avatar info window. For a team, the map centres
 * at zoom 13 and one name marker is added per member.
 */
package com.dalmevio.rentagent.ui.util.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.EallNetworkFactory;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.ui.home.entity.common.LocationEntity;
import com.dalmevio.rentagent.ui.home.entity.common.TeamMemberEntity;
import com.dalmevio.rentagent.util.app.HttpClientCustomUtils;
import com.dalmevio.rentagent.util.baidu.MapUtil;
import com.dalmevio.rentagent.util.common.DateUtil;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.JsonPaser;
import com.dalmevio.rentagent.util.mse.NetTool;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnytimeLocationActivity extends BaseMapHouseActivity {
    /**
     * JSON object string from the intent; every key of it becomes a query parameter of the
     * request.
     */
    private String params;
    private List<TeamMemberEntity> members;
    /**
     * Chooses the request URL, the response parser and whether the agent panel is shown.
     */
    private boolean isMember;

    /**
     * Set from the member response and read by the online/offline views and by drawMarkerView.
     */
    private LocationEntity mLocationEntity;
    /**
     * Set in initLocationinfoAndDrawAgentImage before the address thread and drawMarkerView read
     * it.
     */
    private LatLng curLatlng;
    private DisplayImageOptions imageLoaderOptions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate has finished, so isMember has already been read from the
        // intent and the bound views exist.
        setViewVisiable();
    }

    private void setViewVisiable() {
        // The search, filter and list-switch buttons are hidden; the base onClick only acts on the
        // back button.
        ivFilter.setVisibility(View.GONE);
        ivChangeList.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);

        // The agent panel is made visible only for a single-member request; otherwise it keeps the
        // visibility the layout gives it.
        if (isMember) {
            llAgentAnytimeBottomView.setVisibility(View.VISIBLE);
        }
        // The same options are used for the panel avatar and the info-window avatar.
        imageLoaderOptions = ImageLoaderUtils.getInstance().getDefaultNullImageOptions();
    }

    @Override
    protected void getIntentData() {
        params = getIntent().getStringExtra("uri_param");
        // Defaults to false, so the team list is requested when the extra is absent.
        isMember = getIntent().getBooleanExtra("member", false);
    }

    @Override
    protected void getDataFromServer() {
        // The dialog is dismissed in both the success and the failure callback.
        dialog.show();
        EallNetworkFactory factory = new EallNetworkFactory(this);
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(InputStream inputStream, long byteLength) {

            }

            @Override
            public void success(String result) {
                AnytimeLocationActivity.this.dialog.dismiss();
                if (isMember) {
                    mLocationEntity = JsonPaser.parseLocation(AnytimeLocationActivity.this, result);
                    // The avatar is loaded only for a non-empty URL; otherwise the image view
                    // keeps whatever it already shows.
                    if (!IsNullOrEmpty.isEmpty(mLocationEntity.getAgentAvatar())) {
                        ImageLoader.getInstance().displayImage(mLocationEntity.getAgentAvatar(), ivAgentAnytimeAgentAvatorImage, imageLoaderOptions);
                    }
                    tvAgentAnytimeName.setText(mLocationEntity.getAgentName());
                    tvAgentAnytimeDepartment.setText(mLocationEntity.getDepartment());
                    /**
                     * 判断经纪人在线和离线状态
                     * 0: 离线
                     * 1: 在线
                     */
                    if (mLocationEntity.getActive() == 1) {
                        initOnlineAgentView();
                    } else {
                        initOffLineAgentView();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Code 0 means success, and the map moves only when "data" holds a
                        // "location" object. For example, latitude "31.2" and longitude "121.4"
                        // animate the map to that point at zoom 13.
                        if (jsonObject.optInt("code") == 0) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            if (dataObject != null && dataObject.has("location")) {
                                JSONObject locationJson = dataObject.getJSONObject("location");
                                String latitude = locationJson.optString("latitude");
                                String longitude = locationJson.optString("longitude");
                                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), 13.0f);
                                mBaiduMap.animateMapStatus(msu);
                            }
                        }
                    } catch (JSONException e) {

                    }
                    // The member list is parsed from the same response whether or not the map was
                    // moved above.
                    members = JsonPaser.parseTeamMembers(AnytimeLocationActivity.this, result);
                    initTeamView();
                }
            }
        };
        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String result) {
                NetTool.showExceptionDialog(AnytimeLocationActivity.this, result);
                AnytimeLocationActivity.this.dialog.dismiss();
            }
        };
        try {
            UrlManager urlManager = new UrlManager(getApplicationContext());
            HashMap<String, String> urlParams = new HashMap<>();
            JSONObject jsonObject = new JSONObject(params);
            // Each value is copied as a string through optString, so {"id":5} becomes the
            // parameter id="5".
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                urlParams.put(key, jsonObject.optString(key));
            }
            if (isMember) {
                factory.get(urlManager.getMemberLocation(), urlParams, successfulCallback, failCallback);
            } else {
                factory.get(urlManager.getTeamList(), urlParams, successfulCallback, failCallback);
            }
        } catch (Exception e) {
            NetTool.showExceptionDialog(this, e.getMessage());
            e.printStackTrace();
        }

    }

    public void getLocationSuccessCallBack() {

    }

    private void initOffLineAgentView() {
        // The location row is hidden first and shown again only if the coordinates below are
        // usable.
        llOfflineStatus.setVisibility(View.VISIBLE);
        llDetailLocation.setVisibility(View.GONE);
        // The last-online line appears only when last_active_time is present and parses to a
        // positive number; it is formatted with DATA_FORMAT10 into the map_offline_last_login_time
        // string.
        if (mLocationEntity.getLast_active_time() != null) {
            Long tTime = Long.parseLong(mLocationEntity.getLast_active_time());
            if (tTime > 0) {
                tvLastOnlineTime.setVisibility(View.VISIBLE);
                String showTime = DateUtil.getYouWantTime(mLocationEntity.getLast_active_time(), DateUtil.DATA_FORMAT10);
                tvLastOnlineTime.setText(getResources().getString(R.string.map_offline_last_login_time, showTime));
            } else {
                tvLastOnlineTime.setVisibility(View.GONE);
            }
        } else {
            tvLastOnlineTime.setVisibility(View.GONE);
        }

        // The position is skipped only when both coordinates are exactly "0"; ("0", "121.4") is
        // still drawn. In that case it uses the offline icon and gray text.
        if (!mLocationEntity.getLatitude().equals("0") || !mLocationEntity.getLongitude().equals("0")) {
            llDetailLocation.setVisibility(View.VISIBLE);
            ivAgentAnytimeLocation.setImageResource(R.drawable.map_offline);
            tvAgentAnytimeLocationInfo.setTextColor(getResources().getColor(R.color.gray_text_color));
            initLocationinfoAndDrawAgentImage();
        }
    }

    /**
     * 初始化线上经纪人的位置信息
     */
    private void initOnlineAgentView() {
        // An online agent always gets the location row, with the online icon and the base text
        // colour.
        llOfflineStatus.setVisibility(View.GONE);
        llDetailLocation.setVisibility(View.VISIBLE);
        ivAgentAnytimeLocation.setImageResource(R.drawable.map_online);
        tvAgentAnytimeLocationInfo.setTextColor(getResources().getColor(R.color.font_base_color));
        initLocationinfoAndDrawAgentImage();
    }

    private void initLocationinfoAndDrawAgentImage() {
        // Zoom 16 is closer than the zoom 13 used for the team view.
        curLatlng = new LatLng(Double.parseDouble(mLocationEntity.getLatitude()), Double.parseDouble(mLocationEntity.getLongitude()));
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(curLatlng, 16f);
        mBaiduMap.animateMapStatus(mapStatusUpdate);

        if (mLocationEntity != null) {
            // getCurrentLocationInfo runs on a new thread, and its result reaches the UI through
            // parseBaiduMapInfo.
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            String currentLocation = HttpClientCustomUtils.getInstance().getCurrentLocationInfo(curLatlng);
                            parseBaiduMapInfo(currentLocation);
                        }
                    }
            ).start();
        }
        // drawMarkerView reads curLatlng, which was assigned at the start of this method.
        drawMarkerView();
    }

    /**
     * 初始化团队成员视图
     */
    private void initTeamView() {
        // One marker is drawn per member, in list order; an empty list draws nothing.
        if (!members.isEmpty()) {
            for (int i = 0; i < members.size(); i++) {
                TeamMemberEntity memberEntity = members.get(i);
                drawTeamMarkerView(memberEntity);
            }
        }
    }

    private void parseBaiduMapInfo(final String currentLocation) {
        // post moves setText onto the UI thread, because this method is called from the worker
        // thread started in initLocationinfoAndDrawAgentImage.
        tvAgentAnytimeLocationInfo.post(new Runnable() {
            @Override
            public void run() {
                tvAgentAnytimeLocationInfo.setText(currentLocation);
            }
        });
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initMapListener() {

    }

    private void drawMarkerView() {
        // Shows a single InfoWindow with the agent avatar, anchored at curLatlng with a y offset
        // of 0.
        if (curLatlng != null && !IsNullOrEmpty.isEmpty(curLatlng.toString())) {
            View view = LayoutInflater.from(this).inflate(R.layout.map_person_agentmarker_popview_layout, null);
            ViewHolder viewHolder = new ViewHolder(view);
            if (!IsNullOrEmpty.isEmpty(mLocationEntity.getAgentAvatar())) {
                ImageLoader.getInstance().displayImage(mLocationEntity.getAgentAvatar(), viewHolder.ivAgentAvatar, imageLoaderOptions);
            }
            InfoWindow mInfoWindow = new InfoWindow(view, curLatlng, 0);
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }

    private void drawTeamMarkerView(TeamMemberEntity teamMemberEntity) {
        if (teamMemberEntity != null) {
            // Coordinates are parsed from the member's strings. The marker icon is a bitmap
            // rendered from a pop-up layout that shows the username.
            LatLng latLng = new LatLng(Double.parseDouble(teamMemberEntity.getLatitude()), Double.parseDouble(teamMemberEntity.getLongitude()));
            if (!IsNullOrEmpty.isEmpty(latLng.toString())) {
                View view = LayoutInflater.from(this).inflate(R.layout.map_marker_popview_layout, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_marker_agent_name);
                tvName.setText(teamMemberEntity.getUsername());
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(MapUtil.getViewBitmap(view));
                OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
                if (mBaiduMap != null && option != null) {
                    // addOverlay adds markers without removing earlier ones, so each call adds one
                    // member marker to the map.
                    mBaiduMap.addOverlay(option);
                }
            }
        }
    }

    /**
     * Binds the avatar image of map_person_agentmarker_popview_layout through ButterKnife.
     */
    static class ViewHolder {
        @Bind(R.id.iv_marker_agent_location_image)
        ImageView ivAgentAvatar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
