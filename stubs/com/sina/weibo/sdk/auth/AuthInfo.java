// Stand-in for the Weibo SDK's app description (com.sina.weibo.sdk.auth.AuthInfo), made by WeiboShareImpl
// from app key, redirect URL and scope; the sign-in stand-in reads the app key.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String mAppKey;

    /**
     * Redirect URL and scope are dropped here; the Weibo SDK keeps them.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
    }

    public String getAppKey() {
        return mAppKey;
    }
}
