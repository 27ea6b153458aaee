/*
 * Sends HTTP requests through one shared OkHttpClient and reports results on the main thread
 * through a Handler bound to the main looper. Method code 4097 appends encoded parameters to the
 * URL query, and 4098 posts them as a body. Call getInstance before each start: it replaces the
 * static builder that start fills, otherwise an earlier URL and body stay on it.
 */
package com.example.eallnetwork.workUtils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

public class OkhttpFactory extends NetworkFactory {
    private static OkhttpFactory factory;
    private OkHttpClient client;
    private static Request.Builder builder;
    private Handler handler;

    public static OkhttpFactory getInstance() {
        if (factory == null)
            factory = new OkhttpFactory();
        builder = new Request.Builder();
        return factory;
    }

    /**
     * client is null in every new instance, so the client and main-thread handler are created once
     * with the singleton.
     */
    private OkhttpFactory() {
        if (client == null) {
            client = new OkHttpClient();
            handler = new Handler(Looper.getMainLooper());
        }

    }


    @Override
    public void start() {
        // Reads method, URL, params and callbacks from the NetworkFactory base. For 4097, "path"
        // with params "a=1" becomes "path?a=1", and "path?x=2" becomes "path?x=2&a=1". Other codes
        // set no URL or body here.
        if (getMethod() == 4097) {
            //得到新的url
            String paramsGet = getGetParams(getParams());
            if (getUrl().contains("?"))
                builder.url(getUrl() + "&" + paramsGet);
            else
                builder.url(getUrl() + "?" + paramsGet);
        } else if (getMethod() == 4098) {
            builder.url(getUrl()).post(getPostParams(getParams()));
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "json");
        final SuccessfulCallback successfulCallback = getSuccessfulCallback();
        final FailCallback failCallback = getFailCallback();
        Call call = client.newCall(builder.build());
        // enqueue runs the request on OkHttp's threads; each callback hops to the main thread with
        // handler.post before calling user code.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                if (failCallback != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            failCallback.fail(e.getMessage());
                        }
                    });

            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Responses that are not successful are passed to the fail callback.
                if (!response.isSuccessful() && failCallback != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            failCallback.fail("服务器异常");
                        }
                    });
                // The body is read on the network thread, because string() does blocking I/O; only
                // the finished string is posted to the main thread.
                if (successfulCallback != null) {
                    if (response.isSuccessful()) {
                        final String result = response.body().string();
                        Log.i("result-------", result);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                successfulCallback.success(result);

                            }
                        });


                    }
                }
            }
        });


    }

    /**
     * Same flow as start(), but the request comes from the arguments instead of base-class state.
     */
    @Override
    public void start(int method, String url, HashMap<String, String> params, final SuccessfulCallback successCall, final FailCallback failsCall) {
        if (method == 4097) {
            //得到新的url
            String paramsGet = getGetParams(params);
            if (url.contains("?"))
                builder.url(url + "&" + paramsGet);
            else
                builder.url(url + "?" + paramsGet);
        } else if (method == 4098) {
            builder.url(url).post(getPostParams(params));
        }

        Call call = client.newCall(builder.build());
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Request request, final IOException e) {
                if (failsCall != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            failsCall.fail(e.getMessage());
                        }
                    });

            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // Nothing is reported unless successCall is set; then the body is read for any
                // status, and the code is checked later on the main thread.
                if (successCall != null) {
                    final String result = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 200 and 304 count as success. For any other code failsCall is
                            // called if it is set.
                            if (response.code() == 200 || response.code() == 304)
                                successCall.success(result);
                            else if (failsCall != null)
                                failsCall.fail("服务器异常");


                        }
                    });

                }
            }
        });

    }

    
}
