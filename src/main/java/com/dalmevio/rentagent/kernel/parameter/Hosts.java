/*
 * Builds the app's server addresses from account preferences: the API base and the web page base
 * are read through Esperandro on each call, and fixed page paths are appended to the web base.
 */
package com.dalmevio.rentagent.kernel.parameter;

import com.dalmevio.rentagent.App;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;

import de.devland.esperandro.Esperandro;

public class Hosts {

	public static boolean IS_DEBUG = false;

	/**
	 * H5的URL地址
	 */
	public static String getWapURL() {
		// Read on every call, so a base URL saved to preferences later is used without restarting.
		return Esperandro.getPreferences(AccountSharePreference.class, App.getInstance()).wap_url();
	}

	/**
	 * API的URL地址
	 */

	public static String getAPIURL() {
		return Esperandro.getPreferences(AccountSharePreference.class, App.getInstance()).base_url();
	}

	/**
	 * 分享的Url地址
	 */
	public static String getShareURL() {
		return getWapURL();
	}

	/**
	 * 公告通知地址
	 */
	static final  String  ANNOUNCEMENT_URL="index/noticelist";
	/**
	 * Plain concatenation with no separator, so the stored web base must end with its own slash
	 * for a path like index/noticelist to resolve.
	 */
	public static String getAnnouncementURL() {
		return getWapURL()+ANNOUNCEMENT_URL;
	}
    /**
     * 我的功能
     */
	static final String  FUNCTION_FEATURES="index/changelog";
	public static String getFunctionFeatures(){
		return getWapURL()+FUNCTION_FEATURES;
	}

	/**
	 * 个人签到页面
	 */
	static final String  PERSON_SIGN="index/workplan";
	public static String getPersonAttendanceURL(){
		return getWapURL()+PERSON_SIGN;
	}

	static final String  BUSSNISS="cal";
	public static String getCalculatorBussniss(){
		return getWapURL()+BUSSNISS;
	}
}
