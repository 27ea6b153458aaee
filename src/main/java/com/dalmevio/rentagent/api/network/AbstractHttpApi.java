/*
 * Builds Apache HttpClient requests tagged with the client version as User-Agent and runs them
 * through one AndroidHttpClient. executeHttpRequest sends a request, executeHttpEntity maps the
 * status code to the body entity or a Dalmevio exception, and executeHttp returns the body stream.
 * The builders cover query-string GETs, form POSTs and multipart uploads, where files not ending
 * in amr are first compressed through KFImageUtils. Subclasses supply the parsing HttpApi methods,
 * and createHttpClient gives a process-wide client they can pass to the constructor.
 */
package com.dalmevio.rentagent.api.network;

import android.net.http.AndroidHttpClient;

import com.dalmevio.rentagent.util.exception.DalmevioCredentialsException;
import com.dalmevio.rentagent.util.exception.DalmevioIOException;
import com.dalmevio.rentagent.util.exception.DalmevioOtherException;
import com.dalmevio.rentagent.util.image.KFImageUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.params.HttpParams;

public abstract class AbstractHttpApi implements HttpApi {

    /**
     * Client used for every request made by this object; the subclass supplies it, and it need not
     * be the static one.
     */
    private final AndroidHttpClient mHttpClient;
    private final String mClientVersion;
    /**
     * Shared client built on demand by createHttpClient, separate from mHttpClient.
     */
    private static AndroidHttpClient httpClient;

    protected AbstractHttpApi(AndroidHttpClient httpClient,
            String clientVersion) {
        mHttpClient = httpClient;
        // A null version falls back to a default string; the value goes out as the User-Agent
        // header on each request built below.
        if (clientVersion != null) {
            mClientVersion = clientVersion;
        } else {
            mClientVersion = "com.dalmevio.chow";
        }
    }

    public static AndroidHttpClient createHttpClient() {
        if (httpClient == null) {
            // Double-checked creation: the outer test skips the lock once the client exists, and
            // the inner test stops two threads that both saw null from each making a client.
            synchronized (AbstractHttpApi.class) {
                if (httpClient == null) {
                    // The string given to newInstance becomes the client's default user agent;
                    // each request built here adds its own User-Agent header, which takes
                    // precedence.
                    httpClient = AndroidHttpClient.newInstance("User-Agent");
                    HttpParams params = httpClient.getParams();
                    // Makes the client follow redirects itself instead of passing 3xx responses on
                    // to executeHttpEntity.
                    params.setParameter("http.protocol.handle-redirects", true);
                }
            }
        }
        return httpClient;
    }

    @Override
    public HttpGet createHttpGet(String url, NameValuePair... params) {
        // Null pairs and pairs with null values are dropped before encoding.
        String query = URLEncodedUtils.format(stripNulls(params), "UTF-8");

        HttpGet httpGet = null;
        if (query != null) {
            // A URL that already has a query gets the new parameters after "&": "list?page=1" with
            // city=5 becomes "list?page=1&city=5".
            if (url.contains("?")) {
                httpGet = new HttpGet(url + "&" + query);
            } else {
                httpGet = new HttpGet(url + "?" + query);
            }
        } else {
            httpGet = new HttpGet(url);
        }
        Logger.d("url", httpGet.getURI().toString());
        httpGet.addHeader("User-Agent", mClientVersion);
        return httpGet;
    }

    @Override
    public HttpPost createHttpPost(String url, NameValuePair... params) throws DalmevioIOException {
        HttpPost httpPost = new HttpPost(url);
        Logger.d("url", httpPost.getURI().toString());
        httpPost.addHeader("User-Agent", mClientVersion);
        try {
            // Parameters go into a UTF-8 form-encoded body, with null pairs removed as for GET.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                    stripNulls(params), "UTF-8");
            httpPost.setEntity(entity);
        } catch (UnsupportedEncodingException e) {
            throw new DalmevioIOException("Unable to encode http parameters.");
        }
        return httpPost;
    }

    @Override
    public HttpPost createHttpPostWithImageFile(String url, int imgSize,
            NameValuePair[] fileParams,
            NameValuePair... params) throws DalmevioIOException {
        HttpPost httpPost = new HttpPost(url);
        Logger.d("url", httpPost.getURI().toString());
        httpPost.addHeader("User-Agent", mClientVersion);
        try {
            MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
            entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            // A null fileParams array fails here and, like any failure in this block, ends up as
            // the DalmevioIOException below.
            for (int i = 0; i < fileParams.length; i++) {
                NameValuePair pair = fileParams[i];
                String filePath = pair.getValue();

                // Paths ending in "amr" are sent unchanged; any other path is replaced by the one
                // compressImage returns for size 300, and a file whose compression throws is left
                // out of the request with no error.
                if (!filePath.endsWith("amr")) {
                    try {
                        filePath = KFImageUtils.compressImage(filePath, 300);
                    } catch (Exception e) {
                        continue;
                    }
                }
                final File file = new File(filePath);
                // Each file part is labelled image/jpeg and keeps its file name.
                entityBuilder.addBinaryBody(pair.getName(), file, ContentType.create("image/jpeg"), file.getName());
            }

            // Text fields are added as given, in order, after the file parts.
            for (NameValuePair pair : params) {
                entityBuilder.addTextBody(pair.getName(), pair.getValue());
            }
            HttpEntity entity = entityBuilder.build();
            httpPost.setEntity(entity);
        } catch (Exception e) {
            throw new DalmevioIOException("Unable to encode http parameters.");
        }
        return httpPost;
    }

    @Override
    public HttpPost createHttpPostWithFile(String url, NameValuePair[] fileParams,
            NameValuePair... params) throws DalmevioIOException {
        HttpPost httpPost = new HttpPost(url);
        Logger.d("url", httpPost.getURI().toString());
        httpPost.addHeader("User-Agent", mClientVersion);
        try {
            MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
            entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            for (int i = 0; i < fileParams.length; i++) {
                NameValuePair pair = fileParams[i];
                String filePath = pair.getValue();

                // Same rule as the image variant, but compressed with size 400; failed
                // compressions are skipped in the same way.
                if (!filePath.endsWith("amr")) {
                    try {
                        filePath = KFImageUtils.compressImage(filePath, 400);
                    } catch (Exception e) {
                        continue;
                    }
                }
                final File file = new File(filePath);
                // Added with no explicit content type or file name, unlike the image variant.
                entityBuilder.addBinaryBody(pair.getName(), file);
            }

            for (NameValuePair pair : params) {
                entityBuilder.addTextBody(pair.getName(), pair.getValue());
            }
            HttpEntity entity = entityBuilder.build();
            httpPost.setEntity(entity);
        } catch (Exception e) {
            throw new DalmevioIOException("Unable to encode http parameters.");
        }
        return httpPost;
    }

    @Override
    public HttpPost createHttpPostWithFile(String url, NameValuePair[] fileParams,
            ProgressInterface progressInterface, NameValuePair... params) throws DalmevioIOException {
        HttpPost httpPost = new HttpPost(url);
        Logger.d("url", httpPost.getURI().toString());
        httpPost.addHeader("User-Agent", mClientVersion);
        try {
            MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
            entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            final ProgressHelper progressHelper = new ProgressHelper(progressInterface);
            for (int i = 0; i < fileParams.length; i++) {
                NameValuePair pair = fileParams[i];
                // Each file part is added by ProgressHelper, which was built with
                // progressInterface; this method compresses nothing itself.
                progressHelper.builderPart(entityBuilder, pair);
            }

            for (NameValuePair pair : params) {
                entityBuilder.addTextBody(pair.getName(), pair.getValue());
            }
            HttpEntity entity = entityBuilder.build();
            httpPost.setEntity(entity);
        } catch (Exception e) {
            throw new DalmevioIOException("Unable to encode http parameters.");
        }
        return httpPost;
    }

    protected InputStream executeHttp(HttpRequestBase httpRequest) throws DalmevioIOException,
            DalmevioCredentialsException, DalmevioOtherException {
        try {
            HttpEntity entity = executeHttpEntity(httpRequest);
            // The caller owns the returned stream and must close it so the connection is released.
            return entity.getContent();
        } catch (IOException e) {
            throw new DalmevioIOException(e);
        }
    }

    /**
     * Only a 200 response returns its entity, and the caller must consume or close it. Any other
     * status drains the body first so the connection can be reused, then throws: 401 becomes a
     * credentials error and everything else becomes DalmevioOtherException.
     */
    protected HttpEntity executeHttpEntity(HttpRequestBase httpRequest) throws DalmevioIOException,
            DalmevioCredentialsException, DalmevioOtherException {
        HttpResponse response = executeHttpRequest(httpRequest);
        final int statusCode = response.getStatusLine().getStatusCode();
        HttpEntity entity;

        switch (statusCode) {
            case 200:
                try {
                    entity = response.getEntity();
                } catch (Exception e) {
                    throw new DalmevioIOException(e);
                }
                return entity;
            case 404:
                // If draining the body fails, a DalmevioIOException is thrown instead of the
                // status exception.
                try {
                    response.getEntity().consumeContent();
                } catch (Exception e) {
                    throw new DalmevioIOException(e);
                }
                throw new DalmevioOtherException("statusCode: " + statusCode + "  statusLine:"
                        + response.getStatusLine().toString());
            case 401:
                try {
                    response.getEntity().consumeContent();
                } catch (Exception e) {
                    throw new DalmevioIOException(e);
                }
                throw new DalmevioCredentialsException("statusCode:" + statusCode
                        + "  statusLine:" + response.getStatusLine().toString());
            case 500:
                try {
                    response.getEntity().consumeContent();
                } catch (Exception e) {
                    throw new DalmevioIOException(e);
                }
                throw new DalmevioOtherException("statusCode:" + statusCode
                        + "  statusLine:" + response.getStatusLine().toString());
            // Any status not listed, such as 503, gets the message "Error connecting to Library
            // Server: 503. Try again later."; 404 and 500 include the status line instead but
            // throw the same type.
            default: {
                try {
                    response.getEntity().consumeContent();
                } catch (Exception e) {
                    throw new DalmevioIOException(e);
                }
                throw new DalmevioOtherException("Error connecting to Library Server: " + statusCode
                        + ". Try again later.");
            }
        }
    }

    protected HttpResponse executeHttpRequest(HttpRequestBase httpRequest) throws DalmevioIOException {
        try {
            // Pooled connections whose keep-alive has expired are closed before each request, so
            // execute does not reuse a stale one.
            mHttpClient.getConnectionManager().closeExpiredConnections();
            return mHttpClient.execute(httpRequest);
        } catch (IOException e) {
            // Aborting releases the connection held by the failed request before the error is
            // rethrown.
            httpRequest.abort();
            throw new DalmevioIOException(e);
        }
    }

    /**
     * Keeps only non-null pairs with non-null values, in their original order; no input pairs
     * gives an empty list.
     */
    private List<NameValuePair> stripNulls(NameValuePair... nvps) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (NameValuePair nvp : nvps) {
            if (nvp != null && nvp.getValue() != null) {
                params.add(nvp);
            }
        }
        return params;
    }

}
