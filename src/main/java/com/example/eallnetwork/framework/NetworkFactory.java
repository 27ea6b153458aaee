package com.example.eallnetwork.framework;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the HTTP factories. A request is sent with start(method, url, params, success, fail);
 * the method is 4097 for GET and 4098 for POST. Nothing sets up a request for start(), whose
 * getters read the fields as they start.
 */
public abstract class NetworkFactory {
    private int method;
    private String url;
    private HashMap<String, String> params;
    private SuccessfulCallback successfulCallback;
    private FailCallback failCallback;

    public abstract void start();

    public abstract void start(int method, String url, HashMap<String, String> params,
                               SuccessfulCallback successCall, FailCallback failsCall);

    /**
     * "k=v&k2=v2", values as given (callers encode what needs it); "" for no parameters.
     */
    public String getGetParams(HashMap<String, String> params) {
        // A null map gives "". Entry order follows HashMap iteration, so {a=1, b=null} may come
        // out as "a=1&b=" or "b=&a=1".
        if (params == null) return "";
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes only between pairs, never leading or trailing.
            if (builder.length() > 0) builder.append("&");
            builder.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.toString();
    }

    /**
     * A form body of the parameters; an empty form for none. A null value is sent as an empty one.
     */
    public RequestBody getPostParams(HashMap<String, String> params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // FormEncodingBuilder URL-encodes names and values, unlike getGetParams. The order
                // again follows HashMap iteration.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build();
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public SuccessfulCallback getSuccessfulCallback() {
        return successfulCallback;
    }

    public FailCallback getFailCallback() {
        return failCallback;
    }
}
