/*
 * Callback interface that receives a request code and a Bundle when a refresh is due.
 */
package com.dalmevio.rentagent.kernel.common;

import android.os.Bundle;

public interface IRefreshBack {

    void onRefresh(int requestCode,Bundle bundle);
}
