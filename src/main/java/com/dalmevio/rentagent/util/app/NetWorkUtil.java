/*
 * Holds one application-wide helper that asks ConnectivityManager whether an active network is
 * connected.
 */
package com.dalmevio.rentagent.util.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具。App.onCreate 中 init 一次，之后通过 getInstance 使用。
 */
public class NetWorkUtil {

    private static NetWorkUtil instance;
    /**
     * The application context is kept, so the static instance does not hold on to an Activity.
     */
    private Context mContext;

    private NetWorkUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        // Each call replaces the instance. getInstance returns null until init has run.
        instance = new NetWorkUtil(context);
    }

    public static NetWorkUtil getInstance() {
        return instance;
    }

    /**
     * 当前是否有可用的网络连接
     */
    public boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, or no active network, counts as not connected.
        return info != null && info.isConnected();
    }
}
