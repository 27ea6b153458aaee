/*
 * Reverse-geocodes a coordinate by fetching the Baidu geocoding URL built by UrlManager over
 * HttpURLConnection. The JSON reply is handed to BaiduLocationParser. The single lazily created
 * instance holds no state, and the call blocks until the request ends or times out.
 */
package com.dalmevio.rentagent.util.app;

import com.baidu.mapapi.model.LatLng;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.util.baidu.BaiduLocationParser;
import com.dalmevio.rentagent.util.normal.StringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP 请求工具（在工作线程调用）
 */
public class HttpClientCustomUtils {

    private static HttpClientCustomUtils instance;

    private HttpClientCustomUtils() {
    }

    /**
     * The method is synchronized, so two threads calling it together still get the same instance.
     */
    public static synchronized HttpClientCustomUtils getInstance() {
        if (instance == null) {
            instance = new HttpClientCustomUtils();
        }
        return instance;
    }

    /**
     * 经纬度反查地址：请求百度地理编码服务，返回 formatted_address；失败时返回空串。
     */
    public String getCurrentLocationInfo(LatLng point) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(UrlManager.getBaiduLocationInfoURL(point)).openConnection();
            // Both the connect and the read timeout are 10 s, so a stalled server returns "" after
            // at most about 10 s in each phase.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = connection.getInputStream();
            String json = StringUtils.convertStreamToString(in);
            in.close();
            return BaiduLocationParser.getLocationInfoByLatlng(json);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // finally disconnects on every path, including the early return for a status other
            // than 200.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
