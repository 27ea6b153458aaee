/*
 * Static helpers that build an Intent for each screen, attach the extras the target reads, and
 * start it either plainly or for a result with a fixed or caller-supplied request code. Methods
 * taking a Context rather than an Activity add FLAG_ACTIVITY_NEW_TASK when that context is not an
 * Activity, since Android requires a new task to start an activity from a non-activity context.
 * The chat and contact overloads fill in null or default arguments and funnel into one builder
 * each. The nested MapView class geocodes an address asynchronously and starts the map screen only
 * from the geocoder's callback.
 */
package com.dalmevio.rentagent.kernel.navigate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.qrcode.activity.PunchQrCodeActivity;
import com.dalmevio.rentagent.ui.activity.LoginActivity;
import com.dalmevio.rentagent.ui.discover.entity.NavPreviewChooseImageEntity;
import com.dalmevio.rentagent.ui.discover.ui.activity.DisChooseImageActivity;
import com.dalmevio.rentagent.ui.discover.ui.activity.DisChoosePreviewImageActivity;
import com.dalmevio.rentagent.ui.discover.ui.activity.DiscoveryActivity;
import com.dalmevio.rentagent.ui.discover.ui.activity.NewCommentListActivity;
import com.dalmevio.rentagent.ui.discover.ui.activity.PublishDynamicActivity;
import com.dalmevio.rentagent.ui.home.entity.NavPreviewImage;
import com.dalmevio.rentagent.ui.home.entity.login.AccountEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.MainActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.announcement.AnnouncementDetailActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.image.PreviewHouseImageActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.login.SelectCityActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.login.VerifyMobileActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.webview.WebViewActivity;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.ui.activity.AgentDetailActivity;
import com.dalmevio.rentagent.ui.im.ui.activity.ChatActivity;
import com.dalmevio.rentagent.ui.im.ui.activity.ChatGroupDetailActivity;
import com.dalmevio.rentagent.ui.im.ui.activity.ChatImagePreviewActivity;
import com.dalmevio.rentagent.ui.im.ui.activity.ChatSingleDetailActivity;
import com.dalmevio.rentagent.ui.im.ui.activity.ContactSearchActivity;
import com.dalmevio.rentagent.ui.im.ui.activity.ContactsFilterActivity;
import com.dalmevio.rentagent.ui.im.ui.activity.EditChatGroupNameActivity;
import com.dalmevio.rentagent.ui.im.ui.activity.GroupListActivity;
import com.dalmevio.rentagent.ui.im.ui.activity.MessageSearchActivity;
import com.dalmevio.rentagent.ui.im.ui.activity.SelectContactsActivity;
import com.dalmevio.rentagent.ui.util.map.MapNearbyActivity;
import com.dalmevio.rentagent.ui.util.map.MapNearbyListActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.views.TipTool;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转管理
 * Each method names the extras and request codes that the target screen and the caller's
 * onActivityResult read.
 */
public class NavigateManager {


    /**
     * 进入主页面
     * The task is cleared, so Back from the main screen does not return to login or splash.
     */
    public static void gotoMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TASK only works together with NEW_TASK; the pair finishes every activity in the
        // current task, so MainActivity becomes the task's root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * 重新登录
     */
    public static void goToLoginActivityAgain(Activity activity) {
        // No flags are set, so the login screen is pushed on top of the current stack and Back
        // returns to the caller, unlike exitAppClearCache, which clears the task.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 退出登录并清除缓存，回到登录页面
     */
    public static void exitAppClearCache(Context context) {
        // UrlManager.cleanUpToken runs before anything else, then both the memory and disk caches
        // of Universal Image Loader are emptied, so images loaded in the old session are fetched
        // again after the next login.
        UrlManager.cleanUpToken();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        Intent intent = new Intent(context, LoginActivity.class);
        // Takes a Context rather than an Activity, and NEW_TASK with CLEAR_TASK both permits a
        // non-activity context and drops every screen of the old session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 短信验证页面
     */
    public static void verifyCodeActivity(Activity activity, AccountEntity entity) {
        Intent intent = new Intent(activity, VerifyMobileActivity.class);
        // putExtra accepts the AccountEntity only because it is Serializable or Parcelable; it
        // travels under the key "entity".
        intent.putExtra("entity", entity);
        activity.startActivity(intent);
    }

    /**
     * 选择城市，结果码23，extra "city"
     */
    public static void selectCityActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        // The caller picks the request code, so its onActivityResult must match that code before
        // checking the result code and reading "city".
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 拨打电话
     */
    public static void goToSystemCallUpActivity(Context context, String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in and never places the call; a
        // null phoneNumber becomes the text "tel:null" through string concatenation.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // An application or service context has no task of its own, so only those callers get the
        // new-task flag; an Activity starts the dialer in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * H5页面: 1 公告, 2 更新日志, 3 考勤, 7 联系人考勤, 9 计算器
     */
    public static void gotoNormalWebviewActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The int is passed through unchanged under "type"; WebViewActivity alone decides which
        // page each value opens.
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 扫码打卡
     */
    public static void gotoPunchCaptureActivity(Activity activity) {
        // Started without a request code, so no scan result is delivered back to this caller.
        activity.startActivity(new Intent(activity, PunchQrCodeActivity.class));
    }

    /**
     * 公告详情
     */
    public static void gotoAnnouncemeDetailActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, AnnouncementDetailActivity.class);
        // A null url is stored as is, and getStringExtra on the receiving side then returns null.
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 单聊
     */
    public static void gotoChat(Context context, String imAccount) {
        // Delegates with a null msgId, so the chat opens without the "im_choose_msg_id" extra.
        gotoChat(context, imAccount, null);
    }

    /**
     * 单聊，定位到 msgId 所在的消息
     */
    public static void gotoChat(Context context, String imAccount, String msgId) {
        // Type 1 marks a one-to-one chat in the "im_type" extra; the group overloads pass 2.
        startChat(context, imAccount, 1, msgId);
    }

    /**
     * 群聊
     */
    public static void gotoGroupChat(Context context, String groupId) {
        // Same null msgId default as the one-to-one overload.
        gotoGroupChat(context, groupId, null);
    }

    /**
     * 群聊，定位到 msgId 所在的消息
     */
    public static void gotoGroupChat(Context context, String groupId, String msgId) {
        // The group id travels under the same "im_account" key that a one-to-one chat uses for the
        // account; only "im_type" 2 tells them apart.
        startChat(context, groupId, 2, msgId);
    }

    /**
     * An activity starts the chat for result 112, so the members that the chat returns with
     * result 212 reach MainChatFragment.
     */
    private static void startChat(Context context, String imAccount, int imType, String msgId) {
        // One builder for both chat kinds, so both always set "im_account" and "im_type" and
        // differ only in their values.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("im_account", imAccount);
        intent.putExtra("im_type", imType);
        // The message id is attached only when non-null, so the chat screen can tell a plain open
        // from a jump to one message by whether the extra is present.
        if (msgId != null) {
            intent.putExtra("im_choose_msg_id", msgId);
        }
        // Only an Activity can receive a result, so a non-activity context starts the chat plainly
        // in a new task and any members returned with result 212 never reach a caller.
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
        // Request code 110 is also used by gotoMessageSearchAct, so a caller that starts both must
        // tell the replies apart by result code.
        Intent intent = new Intent(activity, ChatSingleDetailActivity.class);
        intent.putExtra("userEntity", userEntity);
        intent.putExtra("imUserName", imAccount);
        activity.startActivityForResult(intent, 110);
    }

    /**
     * 群聊设置，请求码154
     */
    public static void gotoGroupContactsDetail(Activity activity, String groupId, List<UserEntity> userEntityList) {
        Intent intent = new Intent(activity, ChatGroupDetailActivity.class);
        intent.putExtra("groupId", groupId);
        // The cast picks the Serializable overload of putExtra; it throws ClassCastException if
        // the List implementation is not Serializable, which ArrayList is.
        intent.putExtra("userEntityList", (Serializable) userEntityList);
        activity.startActivityForResult(intent, 154);
    }

    /**
     * 修改群名称，请求码152
     */
    public static void gotoEditGroupName(Activity activity, String groupId) {
        Intent intent = new Intent(activity, EditChatGroupNameActivity.class);
        intent.putExtra("groupId", groupId);
        // Request code 152 keeps this reply apart from 154, which gotoGroupContactsDetail uses in
        // the same chat settings flow.
        activity.startActivityForResult(intent, 152);
    }

    /**
     * 群组列表
     */
    public static void gotoGroupList(Activity activity) {
        activity.startActivity(new Intent(activity, GroupListActivity.class));
    }

    /**
     * 搜索联系人，searchType 1: 点击经纪人到详细
     */
    public static void gotoSearchContacts(Activity activity, List<UserEntity> userEntityList, int searchType) {
        Intent intent = new Intent(activity, ContactSearchActivity.class);
        // Same Serializable cast as above; searchType is passed through unchanged, and only value
        // 1 is documented as opening agent details on tap.
        intent.putExtra("userEntityList", (Serializable) userEntityList);
        intent.putExtra("searchType", searchType);
        activity.startActivity(intent);
    }

    /**
     * 通讯录筛选
     */
    public static void gotoContactsFilterActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ContactsFilterActivity.class));
    }

    /**
     * 选择联系人（建群），请求码151，结果码1，extra "SelectedUsers"
     */
    public static void gotoSelectContacts(Fragment fragment, List<UserEntity> disableUsers) {
        // The fragment itself starts the request, so the result is routed to the fragment's
        // onActivityResult; getActivity() only serves as the Intent's context, so the fragment
        // must be attached when this is called.
        Intent intent = new Intent(fragment.getActivity(), SelectContactsActivity.class);
        intent.putExtra("disableUsers", (Serializable) disableUsers);
        fragment.startActivityForResult(intent, 151);
    }

    /**
     * 选择联系人（建群、加群成员），请求码151，结果码1，extra "SelectedUsers"
     */
    public static void gotoSelectContacts(Activity activity, List<UserEntity> disableUsers) {
        // Equivalent to the four-argument overload with users null and resultCode 1, so Activity
        // and Fragment callers get the same result code 1.
        gotoSelectContacts(activity, disableUsers, null, 1);
    }

    /**
     * 从 users 中选择（null 时为全部联系人），请求码151，结果码 resultCode（4: 删除群成员），
     * extra "SelectedUsers"
     */
    public static void gotoSelectContacts(Activity activity, List<UserEntity> disableUsers, List<UserEntity> users,
                                          int resultCode) {
        Intent intent = new Intent(activity, SelectContactsActivity.class);
        intent.putExtra("disableUsers", (Serializable) disableUsers);
        intent.putExtra("userEntityList", (Serializable) users);
        // The caller's result code travels as an extra, so the single SelectContactsActivity can
        // reply with 1 when adding members and 4 when removing them while the request code stays
        // 151.
        intent.putExtra("resultCode", resultCode);
        activity.startActivityForResult(intent, 151);
    }

    /**
     * 查找聊天记录，imType 1 单聊 2 群聊；请求码110，结果码210，extra "im_message_id"
     */
    public static void gotoMessageSearchAct(Activity activity, String imAccount, int imType) {
        Intent intent = new Intent(activity, MessageSearchActivity.class);
        intent.putExtra("im_account", imAccount);
        // imType uses the same values as the "im_type" extra of the chat screen: 1 one-to-one, 2
        // group.
        intent.putExtra("im_type", imType);
        activity.startActivityForResult(intent, 110);
    }

    /**
     * 经纪人详细资料
     */
    public static void gotoAgentDetail(Context context, UserEntity userEntity) {
        Intent intent = new Intent(context, AgentDetailActivity.class);
        intent.putExtra("userEntity", userEntity);
        // Same rule as the dialer: the new-task flag is added only for a non-activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 经纪人详细资料，请求码155
     */
    public static void gotoAgentDetaiForResult(Activity activity, UserEntity userEntity) {
        Intent intent = new Intent(activity, AgentDetailActivity.class);
        intent.putExtra("userEntity", userEntity);
        // Same extra as gotoAgentDetail, but started for result 155, so this variant needs an
        // Activity.
        activity.startActivityForResult(intent, 155);
    }

    /**
     * 聊天选图，请求码100，结果码11，extra "imagespath"
     */
    public static void gotoPickImSendImage(Activity activity) {
        // The chat picker reuses the album picker with no preselection, a maximum of one image,
        // request code 100 and result code 11.
        gotoChooseImageActivity(activity, null, 1, 100, 11);
    }

    /**
     * 聊天拍照，结果 RESULT_OK，extra "theLarge"
     */
    public static void gotoChatImagePreview(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChatImagePreviewActivity.class), requestCode);
    }

    /**
     * 图片预览，extra "entity"
     */
    public static void goToPreviewHouseImage(Activity activity, NavPreviewImage configuration, int requestCode) {
        Intent intent = new Intent(activity, PreviewHouseImageActivity.class);
        // The entity goes into a Bundle through putSerializable and putExtras merges it into the
        // intent's extras, so the receiver reads it under "entity" like a plain extra.
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", configuration);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 发现 图片预览，extra "preview"，请求码由 entity 给出
     */
    public static void gotoDiscoveryPreviewImageActivity(Activity activity, NavPreviewChooseImageEntity entity) {
        Intent intent = new Intent(activity, DisChoosePreviewImageActivity.class);
        intent.putExtra("preview", entity);
        // The request code comes from the entity itself, so entity must not be null, and the
        // caller matches the reply against entity.getRequestCode().
        activity.startActivityForResult(intent, entity.getRequestCode());
    }

    /**
     * 发现 圈子动态，extra "type" 圈子，"title"
     */
    public static void gotoDiscoveryActivity(Activity activity, int type, String title) {
        Intent intent = new Intent(activity, DiscoveryActivity.class);
        // gotoPublishDynamicActivity puts the same "type" and "title" keys, so the feed and the
        // publish screen receive the circle the same way.
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * 发现 发布动态，请求码203，发布成功返回 RESULT_OK
     */
    public static void gotoPublishDynamicActivity(Activity activity, int type, String title) {
        Intent intent = new Intent(activity, PublishDynamicActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        // Fixed request code 203 lets the caller recognise the publish screen's reply among its
        // other results.
        activity.startActivityForResult(intent, 203);
    }

    /**
     * 发现 新消息列表，extra "type" 圈子
     */
    public static void gotoNewCommentListActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, NewCommentListActivity.class);
        // Only the circle type is passed; the list screen takes no title.
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 相册选图，最多 max 张；以 resultCode 返回 "entity"（所选 ImageInfoEntity 列表）和 "imagespath"（第一张的路径）
     */
    public static void gotoChooseImageActivity(Activity activity, ArrayList<ImageInfoEntity> selected, int max,
                                               int requestCode, int resultCode) {
        Intent intent = new Intent(activity, DisChooseImageActivity.class);
        // selected may be null, as gotoPickImSendImage passes; ArrayList is Serializable, so it is
        // stored through the Serializable overload of putExtra.
        intent.putExtra("selected", selected);
        intent.putExtra("max", max);
        // The wanted result code travels as "result_code", so the picker answers each caller with
        // the code it expects, e.g. 11 for chat, while requestCode only goes to
        // startActivityForResult.
        intent.putExtra("result_code", resultCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 周边列表
     */
    public static void gotoNearbyListActivity(Activity activity, LatLng centerLocation) {
        Intent intent = new Intent(activity, MapNearbyListActivity.class);
        // The LatLng is split into two double extras, the same keys MapView.gotoMapNearbyActivity
        // uses; a null centerLocation throws NullPointerException here.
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
            // Non-empty parts are appended in the order district, business area, community with no
            // separator; e.g. district "A", a null business area and community "C" give the
            // address "AC".
            StringBuilder address = new StringBuilder();
            for (String part : new String[]{district, bizArea, community}) {
                if (!IsNullOrEmpty.isEmpty(part)) {
                    address.append(part);
                }
            }
            // A new GeoCoder is made for each call and destroyed in its own result callback, so
            // each lookup releases the instance it created.
            final GeoCoder geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {
                    // Destroyed before the checks, so the instance is released on the failure path
                    // as well as on success.
                    geoCoder.destroy();
                    // A null result, any status other than NO_ERROR, or a missing location each
                    // end in a toast and no screen is started.
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getLocation() == null) {
                        TipTool.onCreateToastDialog(context, "无法获取小区位置");
                        return;
                    }
                    Intent intent = new Intent(context, MapNearbyActivity.class);
                    intent.putExtra("latitude", result.getLocation().latitude);
                    intent.putExtra("longitude", result.getLocation().longitude);
                    // Same new-task rule as the other Context-based methods, since this callback
                    // may get a non-activity context.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                }
            });
            // A null or empty city becomes an empty string, so the search relies on the address
            // alone; the result arrives later through the listener, so this method returns before
            // any navigation happens.
            geoCoder.geocode(new GeoCodeOption().city(IsNullOrEmpty.isEmpty(city) ? "" : city).address(address.toString()));
        }
    }
}
