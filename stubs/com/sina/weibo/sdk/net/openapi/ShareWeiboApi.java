// Stand-in for the Weibo SDK's posting API (com.sina.weibo.sdk.net.openapi.ShareWeiboApi) and the Weibo
// service behind it, which cannot be had here, with the calls WeiboActivity makes. upload keeps the post
// (lastText, lastImage, lastToken, for tests) and answers as the service does on success:
// RequestListener.onComplete on the main thread with the new status as JSON (id, text, lat, long).
// Without a token it answers onWeiboException.
package com.sina.weibo.sdk.net.openapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareWeiboApi {
    public static String lastText;
    public static Bitmap lastImage;
    public static String lastToken;

    private static long sNextId = 1;

    private final String mToken;

    private ShareWeiboApi(String token) {
        mToken = token;
    }

    public static ShareWeiboApi create(Context context, String appKey, String accessToken) {
        return new ShareWeiboApi(accessToken);
    }

    public void upload(String content, Bitmap image, String lat, String lon, final RequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(mToken)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onWeiboException(new WeiboException("no access token"));
                }
            });
            return;
        }
        lastText = content;
        lastImage = image;
        lastToken = mToken;
        final String reply;
        try {
            reply = new JSONObject().put("id", sNextId++).put("text", content)
                    .put("lat", lat).put("long", lon).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(reply);
            }
        });
    }
}
