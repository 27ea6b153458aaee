/*
 * Binds each view field of BaseMapHouseActivity to its id in the activity's content view, casting
 * each view to the field's type; unbind sets all fourteen fields back to null.
 */
package com.dalmevio.rentagent.ui.util.map;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.dalmevio.rentagent.R;

public class BaseMapHouseActivity$$ViewBinder<T extends BaseMapHouseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in BaseMapHouseActivity.onCreate after setContentView, so
   * source is the activity. Every lookup is required, so a layout missing any of these ids fails
   * during binding with the field's description in the message instead of leaving a null field
   * behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The map view is needed by initMapView and by the resume, pause and destroy forwarding in the
    // activity.
    view = finder.findRequiredView(source, R.id.baiduMapView, "field 'mBaiduMapView'");
    target.mBaiduMapView = finder.castView(view, R.id.baiduMapView, "field 'mBaiduMapView'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter'");
    target.ivFilter = finder.castView(view, R.id.iv_filter, "field 'ivFilter'");
    view = finder.findRequiredView(source, R.id.iv_change_list, "field 'ivChangeList'");
    target.ivChangeList = finder.castView(view, R.id.iv_change_list, "field 'ivChangeList'");
    // These panel views are filled by AnytimeLocationActivity from the member response.
    view = finder.findRequiredView(source, R.id.iv_agent_anytime_agent_avator_image, "field 'ivAgentAnytimeAgentAvatorImage'");
    target.ivAgentAnytimeAgentAvatorImage = finder.castView(view, R.id.iv_agent_anytime_agent_avator_image, "field 'ivAgentAnytimeAgentAvatorImage'");
    view = finder.findRequiredView(source, R.id.tv_agent_anytime_name, "field 'tvAgentAnytimeName'");
    target.tvAgentAnytimeName = finder.castView(view, R.id.tv_agent_anytime_name, "field 'tvAgentAnytimeName'");
    view = finder.findRequiredView(source, R.id.tv_agent_anytime_department, "field 'tvAgentAnytimeDepartment'");
    target.tvAgentAnytimeDepartment = finder.castView(view, R.id.tv_agent_anytime_department, "field 'tvAgentAnytimeDepartment'");
    view = finder.findRequiredView(source, R.id.iv_agent_anytime_location, "field 'ivAgentAnytimeLocation'");
    target.ivAgentAnytimeLocation = finder.castView(view, R.id.iv_agent_anytime_location, "field 'ivAgentAnytimeLocation'");
    view = finder.findRequiredView(source, R.id.tv_agent_anytime_location_info, "field 'tvAgentAnytimeLocationInfo'");
    target.tvAgentAnytimeLocationInfo = finder.castView(view, R.id.tv_agent_anytime_location_info, "field 'tvAgentAnytimeLocationInfo'");
    // castView enforces the field type, so ll_agent_anytime_bottom_view must be a FrameLayout even
    // though its id uses an "ll" prefix.
    view = finder.findRequiredView(source, R.id.ll_agent_anytime_bottom_view, "field 'llAgentAnytimeBottomView'");
    target.llAgentAnytimeBottomView = finder.castView(view, R.id.ll_agent_anytime_bottom_view, "field 'llAgentAnytimeBottomView'");
    // These three fields have package access in the activity; this binder can assign them because
    // it sits in the same package.
    view = finder.findRequiredView(source, R.id.tv_last_online_time, "field 'tvLastOnlineTime'");
    target.tvLastOnlineTime = finder.castView(view, R.id.tv_last_online_time, "field 'tvLastOnlineTime'");
    view = finder.findRequiredView(source, R.id.ll_offline_status, "field 'llOfflineStatus'");
    target.llOfflineStatus = finder.castView(view, R.id.ll_offline_status, "field 'llOfflineStatus'");
    view = finder.findRequiredView(source, R.id.ll_detail_location, "field 'llDetailLocation'");
    target.llDetailLocation = finder.castView(view, R.id.ll_detail_location, "field 'llDetailLocation'");
  }

  /**
   * Clears the references in the same set of fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mBaiduMapView = null;
    target.ivBack = null;
    target.ivSearch = null;
    target.ivFilter = null;
    target.ivChangeList = null;
    target.ivAgentAnytimeAgentAvatorImage = null;
    target.tvAgentAnytimeName = null;
    target.tvAgentAnytimeDepartment = null;
    target.ivAgentAnytimeLocation = null;
    target.tvAgentAnytimeLocationInfo = null;
    target.llAgentAnytimeBottomView = null;
    target.tvLastOnlineTime = null;
    target.llOfflineStatus = null;
    target.llDetailLocation = null;
  }
}
