/*
 * Wraps a Baidu LocationClient and passes each result to an OnGetLocationListener. The constructor
 * configures the client and registers an inner listener; a non-null callback must be set before
 * startGetLocation, since results go straight to it. A GPS or network fix stores latitude and
 * longitude as strings here and in Global, together with the address, before onSucceed; any other
 * outcome calls onFailed.
 */
package com.dalmevio.rentagent.util.mse;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.kernel.listener.OnGetLocationListener;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.orhanobut.logger.Logger;

public class LocationManager {
	private LocationClient mLocationClient;
	private OnGetLocationListener mGetLocationListener;
	
	private String latitude;
	private String longitude;

	public LocationManager(Context context) {
		mLocationClient = new LocationClient(context);
		initOption();
		mLocationClient.registerLocationListener(new WarpLocationListener());
	}

	public LocationManager(Context context, OnGetLocationListener listener) {
		this(context);
		setGetLocationListener(listener);
	}

	/**
	 * 设置获得位置信息监听器
	 */
	public void setGetLocationListener(OnGetLocationListener listener) {
		// Rejecting null here fails early with a clear message; onPrepare is called at once on the
		// new listener, before any location request.
		if( listener == null){
			throw new RuntimeException("请在使用 LocationManager服务获取位置信息时，实现获取位置信息成功后的回调接口 OnGetLocationListener，否则请不要使用...");
		}
		this.mGetLocationListener = listener;
		mGetLocationListener.onPrepare();
	}

	private void initOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		// Asks for a periodic fix every 600,000 ms, that is 10 minutes, while the client runs;
		// coordinates use the bd09ll system and include an address.
		option.setScanSpan(1000 * 60 * 10);
		mLocationClient.setLocOption(option);
	}

	/**
	 * 开始定位
	 */
	public void startGetLocation() {
		mLocationClient.start();
		// start must come first; requestLocation then asks for an immediate fix instead of waiting
		// for the first scan period.
		mLocationClient.requestLocation();
	}
	
	/**
	 * 停止定位
	 */
	public void stopGetLocation() {
		mLocationClient.stop();
	}
	
	/**
	 * 获取纬度
	 */
	public String getLatitude() {
		// Returns null both before the first successful fix and when the stored value is empty.
		if( !IsNullOrEmpty.isEmpty(latitude)){
			return latitude;
		}else{
			return null;
		}
	}
	
	/**
	 * 获取经度
	 */
	public String getLongitude() {
		if( !IsNullOrEmpty.isEmpty(longitude)){
			return longitude;
		}else{
			return null;
		}
	}
	
	public class WarpLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only GPS and network location types count as success; any other type, like a null
			// location, is reported as failure and leaves the stored coordinates unchanged.
			if (location == null) {
				Logger.i("定位失败");
				mGetLocationListener.onFailed();
			}else{
				if (location.getLocType() == BDLocation.TypeGpsLocation  
			        || location.getLocType() == BDLocation.TypeNetWorkLocation) {

					Logger.i("位置获取成功 mGetLocationListener getClass "+ mGetLocationListener.getClass().getSimpleName());
					
					latitude = location.getLatitude() + "";
					longitude = location.getLongitude() + "";
					
					Global.Latitude = latitude;
					Global.Longitude = longitude;
					Global.Address = location.getAddrStr();
					
					mGetLocationListener.onSucceed(location);
				} else {
					Logger.i("定位失败");
					mGetLocationListener.onFailed();
				}
			}
		}
	}

}
