/*
 * Builds backend URLs and the query string attached to requests. The constructor reads device,
 * package and channel data into static fields and encodes them once into mCommon, so a UrlManager
 * must be constructed before any static method that uses accountSharePreference or mCommon, and
 * each new instance overwrites that shared state. The login token lives in mToken, loaded lazily
 * from AccountSharePreference and written back by initTokenWithSeed and cleanUpToken. Endpoint
 * methods return either HOST plus path plus parameters, or a bare path that formatUri completes
 * the same way.
 */
package com.dalmevio.rentagent.kernel.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.mapapi.model.LatLng;
import com.dalmevio.rentagent.kernel.parameter.Hosts;
import com.dalmevio.rentagent.util.app.NetWorkUtil;
import com.dalmevio.rentagent.util.common.DeviceUuidFactory;
import com.dalmevio.rentagent.util.common.StringUtils;
import com.dalmevio.rentagent.util.exception.DalmevioNetworkDisableException;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;

import de.devland.esperandro.Esperandro;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UrlManager {
    /**
     * Read once when the class loads; since it is public and non-final, any assignment to it
     * changes every URL built afterwards.
     */
    public static String HOST = Hosts.getAPIURL();
    private static String mVersion;
    private static String mUdid;
    private static String mChannel;
    private static String mDevice;
    private static String mOsv;
    private static String mAppKey;
    private static String mCommon;
    //用作判断是否登录和登录信息的判断
    private static String mToken;
    private static AccountSharePreference accountSharePreference;
    private NetWorkUtil netWorkUtil;

    public static String getmVersion() {
        return mVersion;
    }

    /**
     * A new version here affects getVerifyKey and getVersion, but not mCommon, whose c_v and c_s
     * values were fixed when the constructor ran.
     */
    public static void setmVersion(String mVersion) {
        UrlManager.mVersion = mVersion;
    }

    public UrlManager(Context mContext) {
        // accountSharePreference is static, so this assignment also serves the static token
        // methods.
        accountSharePreference = Esperandro.getPreferences(AccountSharePreference.class, mContext);
        netWorkUtil = NetWorkUtil.getInstance();
        mUdid = new DeviceUuidFactory(mContext).getDeviceUuid();
        mOsv = Build.VERSION.RELEASE;
        mDevice = Build.BRAND + " " + Build.MODEL;
        mAppKey = "sampleapp";
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        // If the lookup throws, mChannel keeps its previous static value, and if the throw came
        // before packageInfo was set, mVersion becomes "".
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            ApplicationInfo info = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            mChannel = info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        mVersion = "";
        if (packageInfo != null)
            mVersion = packageInfo.versionName;
        List<NameValuePair> commons = new ArrayList<NameValuePair>();
        commons.add(new BasicNameValuePair("c_v", mVersion));
        commons.add(new BasicNameValuePair("c_p", "android"));
        commons.add(new BasicNameValuePair("c_u", mUdid));
        // getChowSecret hashes mVersion and mUdid, so it must run after both are assigned above.
        commons.add(new BasicNameValuePair("c_s", getChowSecret()));
        commons.add(new BasicNameValuePair("c_c", mChannel));
        commons.add(new BasicNameValuePair("c_d", String.valueOf(mContext.getResources().getDisplayMetrics().density)));
        // For brand "Acme", model "X1" and release "10", this value is "Acme X1[Android_10]".
        commons.add(new BasicNameValuePair("device", mDevice + "[Android_" + mOsv + "]"));
        commons.add(new BasicNameValuePair("os_v", mOsv));

        // Encoded once per construction; every URL method reuses this string rather than
        // rebuilding it.
        mCommon = URLEncodedUtils.format(commons, "UTF-8");
    }

    public String getUdid() {
        return mUdid;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getDevice() {
        return mDevice;
    }

    public String getOsv() {
        return mOsv;
    }

    public String getAppKey() {
        return mAppKey;
    }

    /**
     * Updates the in-memory and stored token together, so checkToken reports logged in at once
     * without a preference read.
     */
    public static void initTokenWithSeed(String seed) {
        mToken = seed;
        accountSharePreference.token(seed);
    }

    /**
     * Stores "" rather than null, so the next checkToken loads "" into mToken and returns false
     * without reading preferences again.
     */
    public static void cleanUpToken() {
        mToken = null;
        accountSharePreference.token("");
        accountSharePreference.user_name(null);
        accountSharePreference.user_gender(null);
        accountSharePreference.user_avatar(null);
        accountSharePreference.IMAccount("");//退出登录删除IM账号序列号。
        accountSharePreference.IMPass("");//退出登录删除IM密码序列号。

        // The anonymous IM credentials are copied into the current ones, so chat continues under
        // the anonymous account after logout.
        accountSharePreference.IMCurrentAccount(accountSharePreference.IMAnonymousAccount());
        accountSharePreference.IMCurrentPass(accountSharePreference.IMAnonymousPass());
    }

    /**
     * Hashes version, key, UDID and "android" in that order and keeps the eight characters at
     * indices 16 to 23; getChowSecret uses the same scheme without a key and keeps indices 6 to
     * 15.
     */
    public static String getVerifyKey(String key) {
        StringBuilder sb = new StringBuilder();
        sb.append(mVersion).append(key).append(mUdid).append("android");
        return StringUtils.md5(sb.toString()).substring(16, 24);
    }

    /**
     * Reads preferences only while mToken is null; once set, even to "", later calls use the
     * cached value.
     */
    public static boolean checkToken() {
        if (mToken == null) {
            mToken = accountSharePreference.token();
        }
        return mToken != null && !"".equals(mToken);
    }

    public static String getTokenInfo() {
        if (mToken == null) {
            mToken = accountSharePreference.token();
        }
        return mToken;
    }

    /**
     * Starts with '&' so it can follow an existing query, and uses the key c_t, unlike
     * getCommonWithToken, which uses token.
     */
    public static String getTokenParams() {
        if (mToken == null) {
            mToken = accountSharePreference.token();
        }
        return "&c_t=" + mToken + "&" + mCommon;
    }

    /**
     * checkToken runs only to load mToken; its result is ignored and no network check runs, so the
     * string is built whether or not a token exists.
     */
    public String getCommonWithToken() throws DalmevioNetworkDisableException {
        checkToken();
        return "token=" + mToken + "&" + mCommon;
    }

    /**
     * Unlike getCommonWithToken, this throws DalmevioNetworkDisableException when NetWorkUtil
     * reports no connection, and it adds no token.
     */
    public String getCommon() throws DalmevioNetworkDisableException {
        checkNetWork();

        return mCommon;
    }

    private void checkNetWork() throws DalmevioNetworkDisableException {
        if (!netWorkUtil.isNetConnected()) {
            throw new DalmevioNetworkDisableException();
        }
    }

    private String getChowSecret() {
        StringBuilder sb = new StringBuilder();
        sb.append(mVersion).append(mUdid).append("android");
        return StringUtils.md5(sb.toString()).substring(6, 16);
    }

    public String getContactsFilterListsUrl() throws DalmevioNetworkDisableException {

        return HOST + "/SignCenter/signCenterList?" + getCommonWithToken();
    }

    public String getAddressList() throws DalmevioNetworkDisableException {


        return HOST + "/data/getAddressList?" + getCommonWithToken();
    }

    /**
     * Returns only a relative path, unlike the HOST-based methods; formatUri is what turns such a
     * path into a full URL.
     */
    public String getTeamList() throws DalmevioNetworkDisableException {


        return "/team/getTeamMembers?";
    }

    public String uploadAgentLocalPath() throws DalmevioNetworkDisableException {


        return HOST + "/team/uploadFootPoint?" + getCommonWithToken();
    }

    public String getCollectHouseUploadUrl() throws DalmevioNetworkDisableException {

        return HOST + "/data/imageUploadUri?" + getCommonWithToken();
    }

    public String getScreenshotUploadUrl() throws DalmevioNetworkDisableException {


        return HOST + "/Attendance/screenshot?" + getCommonWithToken();
    }

    /**
     * Uses getCommon, so no token is sent and an offline device fails here; getLoginUrl targets
     * the same path with the token.
     */
    public String getAgentNewLogin() throws DalmevioNetworkDisableException {

        return HOST + "/login/login?" + getCommon();
    }

    /**
     * Can be overridden with the rentagent.base_url system property; getApiURL and getCityURL
     * build on it rather than on HOST and add no query parameters.
     */
    public String getBaseURL() {

        return System.getProperty("rentagent.base_url", "http://backend.example");
    }

    public String getApiURL() {

        return getBaseURL() + "/login/getApi";
    }

    public String getCityURL() {

        return getBaseURL() + "/login/getCompany";
    }

    public String getLoginUrl() throws DalmevioNetworkDisableException {

        return HOST + "/login/login?" + getCommonWithToken();
    }

    public String getAgentNewVerifyLogin() throws DalmevioNetworkDisableException {

        return HOST + "/login/smsVerify?" + getCommonWithToken();
    }

    public String getMemberLocation() throws DalmevioNetworkDisableException {

        return "/team/getMemberLocation?";
    }

    /**
     * For resolution 2 this gives "/data/desktop?resolution=2"; formatUri sees the '?' and appends
     * "&token=..." to it.
     */
    public String getHomeLayoutURL(int resolution) throws DalmevioNetworkDisableException {

        return "/data/desktop?" + "resolution=" + resolution;
    }

    public String getMe() throws DalmevioNetworkDisableException {

        return "/me/viewMe?";
    }

    public String getQRCode() throws DalmevioNetworkDisableException {

        return "/data/qrCode?";
    }

    /**
     * Independent of HOST and the token: the map host comes from the rentagent.map_url property,
     * and the location is written latitude first, then longitude.
     */
    public static String getBaiduLocationInfoURL(LatLng point) {
        StringBuilder sb = new StringBuilder();
        sb.append(System.getProperty("rentagent.map_url", "http://api.map.baidu.com")).append("/geocoder/v2/?ak=YOUR_BAIDU_AK");
        sb.append("&mcode=YOUR_BAIDU_MCODE;com.dalmevio.rentagent&location=");
        sb.append(point.latitude).append(",").append(point.longitude);
        sb.append("&output=json&pois=1");

        return sb.toString();
    }

    /**
     * The dynamic endpoints below all follow the HOST, path, then token-and-common pattern.
     */
    public String getDiscoveryPageURL() throws DalmevioNetworkDisableException {
        return HOST + "/dynamic/circleList?" + getCommonWithToken();
    }

    public String getDynamicList() throws DalmevioNetworkDisableException {
        return HOST + "/dynamic/getDynamicList?" + getCommonWithToken();
    }

    public String newCommentCount() throws DalmevioNetworkDisableException {
        return HOST + "/dynamic/newCommentCount?" + getCommonWithToken();
    }

    public String getNewCommentList() throws DalmevioNetworkDisableException {
        return HOST + "/dynamic/newCommentList?" + getCommonWithToken();
    }

    public String commentDynamic() throws DalmevioNetworkDisableException {
        return HOST + "/dynamic/commentDynamic?" + getCommonWithToken();
    }

    public String deleteDynamic() throws DalmevioNetworkDisableException {
        return HOST + "/dynamic/deleteDynamic?" + getCommonWithToken();
    }

    public String pushDynamicTop() throws DalmevioNetworkDisableException {
        return HOST + "/dynamic/pushDynamicTop?" + getCommonWithToken();
    }

    public String cancelDynamicTop() throws DalmevioNetworkDisableException {
        return HOST + "/dynamic/cancelDynamicTop?" + getCommonWithToken();
    }

    public String publishDynamic() throws DalmevioNetworkDisableException {
        return HOST + "/dynamic/publishDynamic?" + getCommonWithToken();
    }

    public String getAddressDetailByAccountUrl() throws DalmevioNetworkDisableException {

        return HOST + "/login/getAddressDetailByImAccount?" + getCommonWithToken();
    }

    public String getCreateGroupUrl() throws DalmevioNetworkDisableException {

        return HOST + "/chat/createGroup?" + getCommonWithToken();
    }

    public String getAddGroupMembers() throws DalmevioNetworkDisableException {

        return HOST + "/chat/addGroupMembers?" + getCommonWithToken();
    }

    public String getRemoveGroupMembers() throws DalmevioNetworkDisableException {

        return HOST + "/chat/removeGroupMembers?" + getCommonWithToken();
    }

    public String getGroupMembers() throws DalmevioNetworkDisableException {

        return HOST + "/chat/getGroupUsers?" + getCommonWithToken();
    }

    public String getBaseConfig() throws DalmevioNetworkDisableException {

        return HOST + "/data/getAllProfileList?" + getCommonWithToken();
    }

    public String getDarment() throws DalmevioNetworkDisableException {

        return HOST + "/data/getAllDepartmentAndUser?" + getCommonWithToken();
    }

    public String getArea() throws DalmevioNetworkDisableException {

        return HOST + "/data/getAllCommunityList?" + getCommonWithToken();
    }

    public String getDeletePhotoUrl() throws DalmevioNetworkDisableException {

        return HOST + "/agent/deleteHouseImage?" + getCommonWithToken();
    }

    public String getRoomCode() throws DalmevioNetworkDisableException {

        return HOST + "/data/RoomCode?" + getCommonWithToken();
    }

    /**
     * A '?' already in the path switches the separator to '&': "/a" becomes HOST + "/a?token=..."
     * and "/a?x=1" becomes HOST + "/a?x=1&token=...", each followed by mCommon.
     */
    public String formatUri(String strURI) throws DalmevioNetworkDisableException {
        if (strURI.indexOf('?') > -1) {
            return HOST + strURI + "&" + getCommonWithToken();
        } else {
            return HOST + strURI + "?" + getCommonWithToken();
        }
    }
}
