/*
 * Callbacks for a location request: prepare, success with a Baidu location, or failure.
 */
package com.dalmevio.rentagent.kernel.listener;

import com.baidu.location.BDLocation;

public interface OnGetLocationListener {
    void onSucceed(BDLocation location);

    void onFailed();

    void onPrepare();
}
