// Stand-in for the QQ SDK's entry point (com.tencent.tauth.Tencent) and the QQ app behind it, which cannot be
// had here, with the calls QQShareImpl makes. A share to QQ or Qzone is kept (lastRequest, lastRequestTarget
// "qq" or "qzone", for tests) and answered as QQ does on success: IUiListener.onComplete on the main thread,
// with a JSON object whose "ret" is 0. The answer goes straight to the listener, so onActivityResultData
// has nothing left to hand on.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static Bundle lastRequest;
    public static String lastRequestTarget;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone", params, listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private void share(String target, Bundle params, final IUiListener listener) {
        lastRequest = params;
        lastRequestTarget = target;
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("appid", mAppId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
