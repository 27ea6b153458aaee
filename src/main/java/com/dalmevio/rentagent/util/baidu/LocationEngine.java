/*
 * Wraps one Baidu LocationClient and passes its results on to registered OnGetLocationListener
 * objects. The singleton is created on the first getInstance call with the application context and
 * is configured once. It registers one WarpLocationListener that sorts each callback into success
 * or failure. A listener must be added before startGetLocation to receive onPrepare, and it gets
 * every later fix until it is removed.
 */
package com.dalmevio.rentagent.util.baidu;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalmevio.rentagent.App;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理请求位置的类
 *
 */
public class LocationEngine {

    private LocationClient mLocationClient;
    /**
     * A plain ArrayList that every dispatch iterates; adding or removing a listener from inside a
     * callback would throw ConcurrentModificationException.
     */
    private List<OnGetLocationListener> mGetLocationListeners;

    /**
     * 获取管理引擎单例
     *
     * @return
     */
    public static LocationEngine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        /**
         * The holder class delays creation until getInstance is first called, and class
         * initialisation makes it happen once.
         */
        private static final LocationEngine INSTANCE = new LocationEngine(App.getInstance());
    }

    private LocationEngine(Context context) {
        mLocationClient = new LocationClient(context);
        initOption();
        this.mGetLocationListeners = new ArrayList<OnGetLocationListener>();
        mLocationClient.registerLocationListener(new WarpLocationListener());
    }

    /**
     * 添加定位监听器
     *
     * @param l
     */
    public void addGetLocationListener(OnGetLocationListener l) {
        // l must be non-null, since getClass is called on it; a listener added twice is notified
        // twice.
        Logger.i("add listener " + l.getClass().getSimpleName());
        this.mGetLocationListeners.add(l);
    }

    /**
     * 移除定位监听器
     * @param l
     */
    public void removeGetLocationListener(OnGetLocationListener l) {
        Logger.i("remove listener " + l.getClass().getSimpleName());
        this.mGetLocationListeners.remove(l);
    }

    private void initOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // With a 600000 ms span the client keeps delivering a fix every 10 minutes until
        // stopGetLocation is called.
        option.setScanSpan(600000);
        mLocationClient.setLocOption(option);
    }

    /**
     * 开始获取位置信息
     */
    public void startGetLocation() {
        // onPrepare reaches every listener before the client is started and a fix is requested.
        for (OnGetLocationListener listener : mGetLocationListeners) {
            Logger.i("engine", "prepare listener class type is " + listener.getClass().getSimpleName());
            listener.onPrepare();
        }
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * 停止请求位置信息
     */
    public void stopGetLocation() {
        mLocationClient.stop();
    }

    public class WarpLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                Logger.i("定位失败");
                for (OnGetLocationListener listener : mGetLocationListeners) {
                    Logger.i("engine", "prepare listener class type is " + listener.getClass().getSimpleName());
                    listener.onFailed();
                }
            } else {
                // Only GPS and network fixes count as success; any other location type, like a
                // null location, goes to onFailed.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation ||
                        bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                    for (OnGetLocationListener listener : mGetLocationListeners) {
                        Logger.i("engine", " listener class type is " + listener.getClass().getSimpleName() + " on success");
                        listener.onSucceed(bdLocation);
                    }
                } else {
                    for (OnGetLocationListener listener : mGetLocationListeners) {
                        Logger.i("engine", "prepare listener class type is " + listener.getClass().getSimpleName());
                        listener.onFailed();
                    }
                }
            }
        }
    }
}
