/*
 * Callbacks from LocationEngine: onPrepare before a request, then onSucceed or onFailed for each
 * result.
 */
package com.dalmevio.rentagent.util.baidu;

import com.baidu.location.BDLocation;

public interface OnGetLocationListener {
    void onPrepare();
    void onSucceed(BDLocation bdLocation);
    void onFailed();
}
