package com.dalmevio.rentagent.kernel.parameter;

/**
 * 客户端各种参数定义
 */
public class APPParams {

    /** 房源过滤开*/
    public static int TYPE_FILTER_TRUE = 1;
    /** 房源过滤关*/
    public static int TYPE_FILTER_FALSE = 0;

    /** APP需要更新版本标识，0表示不更新，1表示更新*/
    public static int APP_NEED_UPFATE_STATUS = 0;
    /** APP最新版本更新地址*/
    public static String APP_NEED_UPFATE_URL = "";
    /** APP需要更新版本描述*/
    public static String APP_NEED_UPFATE_VERSION = "1.0.0";

    /** 上传图片压缩宽度*/
    public static int IMAGE_COMPRESS_SIZE = 400;

    /** 当前列表使用的公司ID*/
    public static String COMPANY_ID = "";

    /** 登录用户ID*/
    public static int USR_ID = -1;

    /** 用户头像*/
    public static String USER_AVATAR_URL = "";

    /** 是否显示房源图片的删除按钮*/
    public static boolean TYPE_SHOW_DELETE_PHOTO_ICON = true;
}
