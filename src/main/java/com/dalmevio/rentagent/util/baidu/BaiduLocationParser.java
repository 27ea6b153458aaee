/*
 * Pulls result.formatted_address out of a Baidu JSON reply. It returns an empty string when the
 * JSON is malformed, has no result, or has no address.
 */
package com.dalmevio.rentagent.util.baidu;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduLocationParser {
    /**
     * 根据经纬度返回地址信息
     *
     * @param baiduJson
     * @return
     */
    public static String getLocationInfoByLatlng(String baiduJson) {

        String currentLocutionInfo="";
        try {
            JSONObject jsonObject = new JSONObject(baiduJson);
            JSONObject result = jsonObject.getJSONObject("result");
            currentLocutionInfo = result.optString("formatted_address");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return currentLocutionInfo;
    }
}
