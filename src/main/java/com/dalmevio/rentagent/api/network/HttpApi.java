/*
 * Contract between the API layer and the HTTP stack: a caller builds a request with a create
 * method, then passes it to a doHttpRequest method that runs it and returns a parsed list, an
 * object, a string, a JSON object, a stream or a string from a download. AbstractHttpApi
 * implements the create methods plus the execution helpers and leaves the doHttpRequest methods to
 * its subclasses.
 */
package com.dalmevio.rentagent.api.network;

import com.dalmevio.rentagent.api.parser.JSONParser;
import com.dalmevio.rentagent.util.exception.DalmevioCredentialsException;
import com.dalmevio.rentagent.util.exception.DalmevioIOException;
import com.dalmevio.rentagent.util.exception.DalmevioJSONException;
import com.dalmevio.rentagent.util.exception.DalmevioOtherException;
import com.dalmevio.rentagent.util.exception.DalmevioServiceException;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds HTTP requests and runs them, turning the responses into strings, JSON, entities, streams
 * or files. Failures are reported through the Dalmevio exception types.
 */
public interface HttpApi {

	/**
	 * In AbstractHttpApi the parameters become the query string, joined with "&" when the URL
	 * already holds one.
	 */
	HttpGet createHttpGet(String url, NameValuePair... params);

	/**
	 * In AbstractHttpApi the parameters become a UTF-8 form body; DalmevioIOException reports an
	 * encoding failure.
	 */
	HttpPost createHttpPost(String url, NameValuePair... params)
			throws DalmevioIOException;

    /**
     * 如果有多个文件一起上传
     *
     * @param url        请求的URL
     * @param progressInterface 上传进度监听器
     * @return 返回组好的请求体
     */
    HttpPost createHttpPostWithFile(String url,
                                    final NameValuePair[] fileParams,
                                    final ProgressInterface progressInterface,
                                    final NameValuePair... params) throws DalmevioIOException;

    /**
     * Each fileParams pair holds a form field name and a local file path; AbstractHttpApi
     * compresses files not ending in amr before adding them.
     */
    HttpPost createHttpPostWithFile(String url, NameValuePair[] fileParams,
            NameValuePair... params) throws DalmevioIOException;

    /**
     * Like the overload above, but in AbstractHttpApi each file is sent as image/jpeg with its
     * file name.
     */
    HttpPost createHttpPostWithImageFile(String url, int imgSize, NameValuePair[] fileParams,
            NameValuePair... params) throws DalmevioIOException;

	/**
	 * 发起一个Http请求，由{@link JSONParser}把返回的Json解析成实体对象列表
	 */
	<T> ArrayList<T> doHttpRequestList(HttpRequestBase request,
			JSONParser<T> parser) throws DalmevioCredentialsException,
			DalmevioIOException, DalmevioJSONException, DalmevioOtherException,
			DalmevioServiceException;

	<T> void doHttpRequestList(HttpRequestBase request, JSONParser<T> parser,
			Collection<T> result) throws DalmevioCredentialsException,
			DalmevioIOException, DalmevioJSONException, DalmevioOtherException,
			DalmevioServiceException;

	<T> T doHttpRequestObject(HttpRequestBase request, JSONParser<T> parser)
			throws DalmevioCredentialsException, DalmevioIOException,
			DalmevioJSONException, DalmevioOtherException, DalmevioServiceException;

	String doHttpRequestObjectString(HttpRequestBase request,
			String contentName) throws DalmevioCredentialsException,
			DalmevioIOException, DalmevioJSONException, DalmevioServiceException,
			JSONException, DalmevioOtherException;

	String doHttpRequestString(HttpRequestBase request)
			throws DalmevioCredentialsException, DalmevioIOException,
			DalmevioJSONException, DalmevioServiceException, JSONException,
			DalmevioOtherException;

	String doHttpRequestWrapString(HttpRequestBase request)
			throws DalmevioCredentialsException, DalmevioIOException,
			DalmevioJSONException, DalmevioServiceException, JSONException,
			DalmevioOtherException;

	JSONObject doHttpRequestWrapJson(HttpRequestBase request)
			throws DalmevioCredentialsException, DalmevioIOException,
			DalmevioJSONException, DalmevioServiceException, JSONException,
			DalmevioOtherException;
	/**
	 * AbstractHttpApi.executeHttp yields a body stream of this kind, which the caller must close.
	 */
	InputStream doHttpRequestInputStream(HttpRequestBase request)
			throws DalmevioCredentialsException, DalmevioIOException,
			DalmevioOtherException;

	String doHttpRequestDownloadFile(HttpRequestBase request, String filepath,
			HttpProgressListener progressListener) throws DalmevioCredentialsException,
			DalmevioIOException, DalmevioOtherException, FileNotFoundException;

    /**
     * Progress callback; FileWithProgressBody calls progress with the running byte total and the
     * file length after each chunk.
     */
    interface HttpProgressListener {
        void progress(long currentCount, long allCount);
        void finish();
    }
}
