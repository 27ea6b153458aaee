/*
 * Sends requests through the inherited executeHttp and executeHttpEntity, and turns responses into
 * strings, parsed objects or lists, JSON objects or cached files. Every string-based method goes
 * through doHttpRequestString, which reads the whole body and then closes the stream. Parsing is
 * handed to a JSONParser or to AbstractJSONParser's static helper, so envelope checks and their
 * exceptions come from the parser layer. Downloads name the cache file after the MD5 of the
 * request URI plus a suffix, and reuse an existing file when its size matches the reported content
 * length.
 */
package com.dalmevio.rentagent.api.network;

import android.content.Context;
import android.net.http.AndroidHttpClient;

import com.dalmevio.rentagent.api.parser.AbstractJSONParser;
import com.dalmevio.rentagent.api.parser.JSONParser;
import com.dalmevio.rentagent.api.parser.TitleStringParser;
import com.dalmevio.rentagent.util.exception.DalmevioCredentialsException;
import com.dalmevio.rentagent.util.exception.DalmevioIOException;
import com.dalmevio.rentagent.util.exception.DalmevioJSONException;
import com.dalmevio.rentagent.util.exception.DalmevioOtherException;
import com.dalmevio.rentagent.util.exception.DalmevioServiceException;
import com.dalmevio.rentagent.util.normal.StringUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONObject;

public class HttpApiWithSession extends AbstractHttpApi {
    /**
     * Used only to locate the cache directory for downloaded files.
     */
    private Context mContext;

    public HttpApiWithSession(AndroidHttpClient httpClient, String clientVersion, Context context) {
        super(httpClient, clientVersion);
        mContext = context;
    }

    @Override
    public String doHttpRequestString(HttpRequestBase httpRequest) throws DalmevioCredentialsException,
            DalmevioOtherException, DalmevioIOException {

        String result = "";
        // If executeHttp throws, no stream exists yet, so the exception propagates before the try
        // and nothing needs closing.
        InputStream in = executeHttp(httpRequest);
        try {
            result = StringUtils.convertStreamToString(in);
        } finally {
            // The stream is closed even when reading fails, and a failure to close is rethrown as
            // DalmevioIOException.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    throw new DalmevioIOException(e);
                }
            }
        }
        return result;
    }

    @Override
    public InputStream doHttpRequestInputStream(HttpRequestBase httpRequest)
            throws DalmevioCredentialsException, DalmevioOtherException, DalmevioIOException {
        // The stream is returned open, so the caller must close it; nothing here reads or closes
        // it.
        return super.executeHttp(httpRequest);
    }

    @Override
    public <T> void doHttpRequestList(HttpRequestBase httpRequest, JSONParser<T> builder,
            Collection<T> collection) throws DalmevioCredentialsException, DalmevioIOException,
            DalmevioJSONException, DalmevioOtherException, DalmevioServiceException {

        // The parser appends items to the caller's collection, so any items already in it are
        // kept.
        builder.parserList(doHttpRequestString(httpRequest), collection);

    }

    @Override
    public <T> T doHttpRequestObject(HttpRequestBase httpRequest, JSONParser<T> builder)
            throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException,
            DalmevioOtherException, DalmevioServiceException {
        return builder.parser(doHttpRequestString(httpRequest));
    }

    @Override
    public <T> ArrayList<T> doHttpRequestList(HttpRequestBase httpRequest, JSONParser<T> builder)
            throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException,
            DalmevioOtherException, DalmevioServiceException {

        return builder.parserList(doHttpRequestString(httpRequest));

    }

    @Override
    public String doHttpRequestWrapString(HttpRequestBase httpRequest)
            throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException,
            DalmevioServiceException, org.json.JSONException, DalmevioOtherException {
        // Returns the envelope's "data" field as text after the code checks, without a title
        // lookup or per-item parsing.
        return AbstractJSONParser.parserWrapString(doHttpRequestString(httpRequest));
    }

    @Override
    public String doHttpRequestObjectString(HttpRequestBase httpRequest, String title)
            throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException,
            DalmevioServiceException, org.json.JSONException, DalmevioOtherException {
        // The value is the raw string stored under title inside data; optString makes a missing
        // key come back as an empty string.
        return doHttpRequestObject(httpRequest, new TitleStringParser(title));
    }

    @Override
    public JSONObject doHttpRequestWrapJson(HttpRequestBase httpRequest)
            throws DalmevioCredentialsException, DalmevioIOException, DalmevioJSONException,
            DalmevioServiceException, org.json.JSONException, DalmevioOtherException {
        // The data text must itself be a JSON object, otherwise the JSONException propagates.
        return new JSONObject(doHttpRequestWrapString(httpRequest));
    }

    @Override
    public String doHttpRequestDownloadFile(HttpRequestBase httpRequest, String fileSuffix,
            HttpApi.HttpProgressListener listener) throws DalmevioCredentialsException, DalmevioIOException,
            DalmevioOtherException, FileNotFoundException {

        // The request is sent before the cache is checked, which is why a cache hit below must
        // abort it.
        HttpEntity entity = super.executeHttpEntity(httpRequest);

        File dirFile = StorageUtils.getCacheDirectory(mContext, true);


        // The same URI and suffix always map to the same file; with suffix "apk" the name is the
        // hex MD5 of the URI followed by ".apk".
        File item = new File(dirFile,
                StringUtils.md5(httpRequest.getURI().toString()) + "." + fileSuffix);
        // HttpEntity reports -1 when the length is unknown; no existing file has length -1, so a
        // cached copy is then always deleted and fetched again, and listeners receive -1 as the
        // total.
        long length = entity.getContentLength();

        if (item.exists()) {
            if (item.length() == length) {
                // Abort rather than read the body, releasing the connection without downloading
                // again.
                httpRequest.abort();
                return item.getPath();
            } else {
                // A size mismatch marks an incomplete or outdated copy, which is replaced.
                item.delete();
            }
        }

        // Opened before the try, so a FileNotFoundException here propagates as declared and leaves
        // no file to delete.
        FileOutputStream fos = new FileOutputStream(item);

        InputStream inputStream = null;
        try {
            inputStream = entity.getContent();
            byte[] bytes = new byte[1024];
            int ch = 0;
            long progress = 0;


            while ((ch = inputStream.read(bytes)) != -1) {
            	
                fos.write(bytes, 0, ch);

                // Progress is cumulative: a 2500-byte body with the 1024-byte buffer reports 1024,
                // 2048, then 2500.
                progress += ch;

                if (listener != null) {
                    listener.progress(progress, length);
                }
               
            }
            if (listener != null) {
                // finish is reached only when the whole body has been read without an IOException.
                listener.finish();
            }
            return item.getPath();

        } catch (IOException e) {
            // Remove the partial file so it cannot be returned as a finished download.
            item.delete();
            throw new DalmevioIOException(e);
        } finally {
        	
            // Close failures are swallowed, so the path or exception from the try is what the
            // caller sees.
            try {

                if (inputStream != null) {
                    inputStream.close();
                }

                if (fos != null) {
                    fos.close();
                }

            } catch (IOException e) {
            }

        }

    }

}
