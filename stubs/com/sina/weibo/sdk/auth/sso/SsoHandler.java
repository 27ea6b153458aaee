// Stand-in for the Weibo SDK's single sign-on (com.sina.weibo.sdk.auth.sso.SsoHandler) and the Weibo sign-in
// service behind it, which cannot be had here. authorize keeps the AuthInfo it signs in for (lastRequest, for
// tests) and answers as the service does on success: WeiboAuthListener.onComplete on the main thread with a
// Bundle holding a new "access_token" and "expires_in" (seconds). The answer goes straight to the
// listener, so authorizeCallBack has nothing left to hand on.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    /** Lifetime in seconds of the tokens this stand-in hands out. */
    static final long EXPIRES_IN = 30L * 24 * 3600;

    public static AuthInfo lastRequest;

    private final AuthInfo mAuthInfo;

    /**
     * The activity is not used here; the Weibo SDK's handler uses it to start the Weibo sign-in
     * screen.
     */
    public SsoHandler(Activity activity, AuthInfo authInfo) {
        mAuthInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        lastRequest = mAuthInfo;
        final Bundle values = new Bundle();
        values.putString("access_token", mAuthInfo.getAppKey() + "." + UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", String.valueOf(EXPIRES_IN));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
