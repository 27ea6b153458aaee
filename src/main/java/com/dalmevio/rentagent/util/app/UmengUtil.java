package com.dalmevio.rentagent.util.app;

/**
 * UmengSDK在页面初始化时友盟会自动收集页面
 * 此类中规范一些在页面自动收集的页面中收集标签
 */
public class UmengUtil {
    public static String TAG_ACTIVITY_START = "activity_start";//Acticity 进入常用标签
    public static String TAG_ACTIVITY_END = "activity_end";//Acticity 离开常用标签
    public static String TAG_FRAGMENT_START = "fragment_start";//Fragment 起步标签
    public static String TAG_FRAGMENT_END = "fragment_end";//Fragment 离开标签
}
