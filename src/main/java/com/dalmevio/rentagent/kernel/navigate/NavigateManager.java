package com.dalmevio.rentagent.kernel.navigate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.ui.activity.LoginActivity;
import com.dalmevio.rentagent.ui.discover.entity.NavPreviewChooseImageEntity;
import com.dalmevio.rentagent.ui.home.entity.NavPreviewImage;
import com.dalmevio.rentagent.ui.home.entity.login.AccountEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.login.SelectCityActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.login.VerifyMobileActivity;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.views.TipTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 页面跳转管理
 * Each method names the extras and request codes that the target screen and the caller's
 * onActivityResult read.
 */
public class NavigateManager {

    /**
     * Screens outside the login chain are named rather than linked, so this class and the start
     * screens compile before those screens do.
     */
    private static final String PACKAGE = "com.dalmevio.rentagent";
    private static final String MAIN_ACTIVITY = PACKAGE + ".ui.home.ui.activity.MainActivity";
    private static final String WEB_VIEW_ACTIVITY = PACKAGE + ".ui.home.ui.activity.webview.WebViewActivity";
    private static final String PUNCH_QR_CODE_ACTIVITY = PACKAGE + ".qrcode.activity.PunchQrCodeActivity";
    private static final String ANNOUNCEMENT_DETAIL_ACTIVITY = PACKAGE + ".ui.home.ui.activity.announcement.AnnouncementDetailActivity";
    private static final String CHAT_ACTIVITY = PACKAGE + ".ui.im.ui.activity.ChatActivity";
    private static final String CHAT_SINGLE_DETAIL_ACTIVITY = PACKAGE + ".ui.im.ui.activity.ChatSingleDetailActivity";
    private static final String CHAT_GROUP_DETAIL_ACTIVITY = PACKAGE + ".ui.im.ui.activity.ChatGroupDetailActivity";
    private static final String EDIT_CHAT_GROUP_NAME_ACTIVITY = PACKAGE + ".ui.im.ui.activity.EditChatGroupNameActivity";
    private static final String GROUP_LIST_ACTIVITY = PACKAGE + ".ui.im.ui.activity.GroupListActivity";
    private static final String CONTACT_SEARCH_ACTIVITY = PACKAGE + ".ui.im.ui.activity.ContactSearchActivity";
    private static final String FILTERED_CONTACTS_ACTIVITY = PACKAGE + ".ui.im.ui.activity.FilteredContactsActivity";
    private static final String PREVIEW_HOUSE_IMAGE_ACTIVITY = PACKAGE + ".ui.home.ui.activity.image.PreviewHouseImageActivity";
    private static final String DIS_CHOOSE_PREVIEW_IMAGE_ACTIVITY = PACKAGE + ".ui.discover.ui.activity.DisChoosePreviewImageActivity";
    private static final String MAP_NEARBY_ACTIVITY = PACKAGE + ".ui.util.map.MapNearbyActivity";
    private static final String MAP_NEARBY_LIST_ACTIVITY = PACKAGE + ".ui.util.map.MapNearbyListActivity";

    private static Intent screen(Context context, String className) {
        return new Intent().setClassName(context, className);
    }

    /**
     * 进入主页面
     * The task is cleared, so Back from the main screen does not return to login or splash.
     */
    public static void gotoMainActivity(Activity activity) {
        Intent intent = screen(activity, MAIN_ACTIVITY);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * 重新登录
     */
    public static void goToLoginActivityAgain(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 退出登录并清除缓存，回到登录页面
     */
    public static void exitAppClearCache(Context context) {
        UrlManager.cleanUpToken();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 短信验证页面
     */
    public static void verifyCodeActivity(Activity activity, AccountEntity entity) {
        Intent intent = new Intent(activity, VerifyMobileActivity.class);
        intent.putExtra("entity", entity);
        activity.startActivity(intent);
    }

    /**
     * 选择城市，结果码23，extra "city"
     */
    public static void selectCityActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 拨打电话
     */
    public static void goToSystemCallUpActivity(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * H5页面: 1 公告, 2 更新日志, 3 考勤, 7 联系人考勤, 9 计算器
     */
    public static void gotoNormalWebviewActivity(Activity activity, int type) {
        Intent intent = screen(activity, WEB_VIEW_ACTIVITY);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 扫码打卡
     */
    public static void gotoPunchCaptureActivity(Activity activity) {
        activity.startActivity(screen(activity, PUNCH_QR_CODE_ACTIVITY));
    }

    /**
     * 公告详情
     */
    public static void gotoAnnouncemeDetailActivity(Activity activity, String url) {
        Intent intent = screen(activity, ANNOUNCEMENT_DETAIL_ACTIVITY);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 单聊
     */
    public static void gotoChat(Context context, String imAccount) {
        gotoChat(context, imAccount, null);
    }

    /**
     * 单聊，定位到 msgId 所在的消息
     */
    public static void gotoChat(Context context, String imAccount, String msgId) {
        startChat(context, imAccount, 1, msgId);
    }

    /**
     * 群聊
     */
    public static void gotoGroupChat(Context context, String groupId) {
        gotoGroupChat(context, groupId, null);
    }

    /**
     * 群聊，定位到 msgId 所在的消息
     */
    public static void gotoGroupChat(Context context, String groupId, String msgId) {
        startChat(context, groupId, 2, msgId);
    }

    /**
     * An activity starts the chat for result 112, so the members that the chat returns with
     * result 212 reach MainChatFragment.
     */
    private static void startChat(Context context, String imAccount, int imType, String msgId) {
        Intent intent = screen(context, CHAT_ACTIVITY);
        intent.putExtra("im_account", imAccount);
        intent.putExtra("im_type", imType);
        if (msgId != null) {
            intent.putExtra("im_choose_msg_id", msgId);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 112);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 单聊设置，请求码110
     */
    public static void gotoSingleContacts(Activity activity, UserEntity userEntity, String imAccount) {
        Intent intent = screen(activity, CHAT_SINGLE_DETAIL_ACTIVITY);
        intent.putExtra("userEntity", userEntity);
        intent.putExtra("imUserName", imAccount);
        activity.startActivityForResult(intent, 110);
    }

    /**
     * 群聊设置，请求码154
     */
    public static void gotoGroupContactsDetail(Activity activity, String groupId, List<UserEntity> userEntityList) {
        Intent intent = screen(activity, CHAT_GROUP_DETAIL_ACTIVITY);
        intent.putExtra("groupId", groupId);
        intent.putExtra("userEntityList", (Serializable) userEntityList);
        activity.startActivityForResult(intent, 154);
    }

    /**
     * 修改群名称，请求码152
     */
    public static void gotoEditGroupName(Activity activity, String groupId) {
        Intent intent = screen(activity, EDIT_CHAT_GROUP_NAME_ACTIVITY);
        intent.putExtra("groupId", groupId);
        activity.startActivityForResult(intent, 152);
    }

    /**
     * 群组列表
     */
    public static void gotoGroupList(Activity activity) {
        activity.startActivity(screen(activity, GROUP_LIST_ACTIVITY));
    }

    /**
     * 搜索联系人，searchType 1: 点击经纪人到详细
     */
    public static void gotoSearchContacts(Activity activity, List<UserEntity> userEntityList, int searchType) {
        Intent intent = screen(activity, CONTACT_SEARCH_ACTIVITY);
        intent.putExtra("userEntityList", (Serializable) userEntityList);
        intent.putExtra("searchType", searchType);
        activity.startActivity(intent);
    }

    /**
     * 通讯录筛选
     */
    public static void gotoContactsFilterActivity(Activity activity) {
        activity.startActivity(screen(activity, FILTERED_CONTACTS_ACTIVITY));
    }

    /**
     * 图片预览，extra "entity"
     */
    public static void goToPreviewHouseImage(Activity activity, NavPreviewImage configuration, int requestCode) {
        Intent intent = screen(activity, PREVIEW_HOUSE_IMAGE_ACTIVITY);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", configuration);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 发现 图片预览，extra "preview"，请求码由 entity 给出
     */
    public static void gotoDiscoveryPreviewImageActivity(Activity activity, NavPreviewChooseImageEntity entity) {
        Intent intent = screen(activity, DIS_CHOOSE_PREVIEW_IMAGE_ACTIVITY);
        intent.putExtra("preview", entity);
        activity.startActivityForResult(intent, entity.getRequestCode());
    }

    /**
     * 周边列表
     */
    public static void gotoNearbyListActivity(Activity activity, LatLng centerLocation) {
        Intent intent = screen(activity, MAP_NEARBY_LIST_ACTIVITY);
        intent.putExtra("latitude", centerLocation.latitude);
        intent.putExtra("longitude", centerLocation.longitude);
        activity.startActivity(intent);
    }

    /**
     * 地图相关页面
     */
    public static class MapView {

        /**
         * 小区周边: the address is geocoded first, because the map screen reads the centre as
         * "latitude" and "longitude".
         */
        public static void gotoMapNearbyActivity(final Context context, String district, String bizArea,
                                                 String community, String city) {
            StringBuilder address = new StringBuilder();
            for (String part : new String[]{district, bizArea, community}) {
                if (!IsNullOrEmpty.isEmpty(part)) {
                    address.append(part);
                }
            }
            final GeoCoder geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {
                    geoCoder.destroy();
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getLocation() == null) {
                        TipTool.onCreateToastDialog(context, "无法获取小区位置");
                        return;
                    }
                    Intent intent = screen(context, MAP_NEARBY_ACTIVITY);
                    intent.putExtra("latitude", result.getLocation().latitude);
                    intent.putExtra("longitude", result.getLocation().longitude);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                }
            });
            geoCoder.geocode(new GeoCodeOption().city(IsNullOrEmpty.isEmpty(city) ? "" : city).address(address.toString()));
        }
    }
}
