/*
 * Sends GET and POST requests through a shared OkhttpFactory instance. Each relative path is first
 * expanded by UrlManager.formatUri into a full URL carrying HOST, the token and the common
 * parameters. The caller's success callback is wrapped so that text responses are checked for an
 * update notice, which checkUpdate posts to EventCenter.
 */
package com.dalmevio.rentagent.kernel.api;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dalmevio.rentagent.entity.appconfig.UpdateEntity;
import com.dalmevio.rentagent.kernel.event.message.EventCenter;
import com.dalmevio.rentagent.kernel.event.message.EventMessage;
import com.dalmevio.rentagent.kernel.event.message.MessageType;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class EallNetworkFactory {
    private NetworkFactory mFactory;
    private Context mContext;
    private UrlManager urlManager;

    /**
     * Building a UrlManager here overwrites its static device, version and common-parameter fields
     * using this context.
     */
    public EallNetworkFactory(Context context) {
        this.mContext = context;
        mFactory = OkhttpFactory.getInstance();
        urlManager = new UrlManager(mContext);
    }

    public void get(String url, HashMap<String, String> params,
                    SuccessfulCallback successfulCallback, FailCallback failCallback) {
        // 4097 is the method code handed to mFactory.start for this call; post passes 4098
        // instead.
        start(4097, url, params, successfulCallback,
                failCallback);
    }

    public void post(String url, HashMap<String, String> params,
                     SuccessfulCallback successfulCallback, FailCallback failCallback) {
        start(4098, url, params, successfulCallback,
                failCallback);
    }

    private void start(int method, final String url,
                       HashMap<String, String> params, final SuccessfulCallback successfulCallback,
                       FailCallback failCallback) {
        SuccessfulCallback tempCall = successfulCallback;
        SuccessfulCallback mSuccessfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                try {
                    // optInt returns 0 when "code" is absent, so a JSON body without a code is
                    // also checked for updates. A body that is not JSON only logs the parse error,
                    // and in both cases the original text still reaches the caller.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("code") == 0) {
                        checkUpdate(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tempCall.success(response);
            }

            @Override
            public void success(InputStream inputStream, long contenLength) {
                tempCall.success(inputStream, contenLength);
            }
        };
        try {
            // Log only the path; the full URL carries the token and request parameters
            Log.i("---Request-URl---", url);
            mFactory.start(method, urlManager.formatUri(url), params, mSuccessfulCallback,
                    failCallback);
        } catch (Exception e) {
            // Failures from formatUri or mFactory.start are reported through failCallback with the
            // exception's message, so callers see a single error path.
            failCallback.fail(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The "update" field is parsed by fastjson into UpdateEntity; force equal to 1 posts
     * APPUPDATEFROCE, and any other value posts APPUPDATE.
     */
    public static void checkUpdate(JSONObject jsonObject) {
        if (jsonObject == null) return;
        if (jsonObject.has("update")) {
            UpdateEntity updateEntity = JSON.parseObject(jsonObject.optString("update"), UpdateEntity.class);
            if (updateEntity == null) return;
            if (updateEntity.getForce() == 1) {
                EventCenter.getInstance().addMessage(new EventMessage(MessageType.APPUPDATEFROCE, updateEntity));
            } else {
                EventCenter.getInstance().addMessage(new EventMessage(MessageType.APPUPDATE, updateEntity));

            }
        }
    }

    /**
     * Returns "" for null; pairs come out in HashMap iteration order, each written as key=value
     * followed by '&', so {a=1} gives "a=1&".
     */
    public String getGetParams(HashMap<String, String> params) {
        if (params == null) return "";
        StringBuilder builder = new StringBuilder();
        Set<String> keys = params.keySet();
        for (String str : keys) {
            builder.append(str);
            builder.append("=");
            builder.append(params.get(str));
            builder.append("&");
        }
        return builder.substring(0, builder.length());
    }
}
