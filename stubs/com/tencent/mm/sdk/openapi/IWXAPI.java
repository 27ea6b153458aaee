// Stand-in for the WeChat SDK's API object (com.tencent.mm.sdk.openapi.IWXAPI), with the calls WeixinShareImpl
// makes. WXAPIFactory makes the working stand-in.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
