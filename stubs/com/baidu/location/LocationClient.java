/*
 * Stand-in for the Baidu location SDK's LocationClient, written from the app's calls. There is no
 * device to locate: a started client reports one fix per start()/requestLocation() (a request made
 * while one is pending joins it) to its listeners, posted on the main looper, from Java system
 * properties read at each fix:
 *   baidu.location.latitude (default 39.915), baidu.location.longitude (116.404),
 *   baidu.location.address (北京市东城区东长安街), baidu.location.city (北京市),
 *   baidu.location.type (161, a network fix; 61 is GPS; any other number is a failed fix).
 * The address and city come only when the option asks for the address. The scan span's repeated
 * fixes are not made. stop() drops a pending fix.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean pending;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            pending = false;
            BDLocation fix = currentFix();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        }
    };

    /**
     * The context is ignored here, where the SDK's client uses it to bind its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        schedule();
    }

    /** 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        schedule();
        return 0;
    }

    public void stop() {
        started = false;
        pending = false;
        handler.removeCallbacks(report);
    }

    private void schedule() {
        if (!pending) {
            pending = true;
            handler.post(report);
        }
    }

    private BDLocation currentFix() {
        int type = Integer.parseInt(System.getProperty("baidu.location.type", "161"));
        double latitude = Double.parseDouble(System.getProperty("baidu.location.latitude", "39.915"));
        double longitude = Double.parseDouble(System.getProperty("baidu.location.longitude", "116.404"));
        if (!option.isNeedAddress) {
            return new BDLocation(type, latitude, longitude, null, null);
        }
        return new BDLocation(type, latitude, longitude,
                System.getProperty("baidu.location.address", "北京市东城区东长安街"),
                new Address(System.getProperty("baidu.location.city", "北京市")));
    }
}
