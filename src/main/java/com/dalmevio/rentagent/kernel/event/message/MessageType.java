/*
 * Keys for EventCenter's listener map. A listener hears only messages posted under the constant it
 * registered for. REFRENSH is the type sendRefreshMessage posts.
 */
package com.dalmevio.rentagent.kernel.event.message;

public enum MessageType {
    APPUPDATE,
    APPUPDATEFROCE,
    COMINGMESSAGE,//消息推送
    TOKENEXPRICE,//token过期
    FORLOGINOUT,//注销登录
    CONTACTSUPDATE,//服务器更新联系人
    PICCONTROL,//图片管理
    UPLOADIMG,//图片上传列表
    ADDFOLLOWFORCE,//强制更新任务列表
    UPLOADING_NORMAL,
    UPLOADED,
    UPLOAD_FAILED,
    COMINGPUSH,
    ORDER_GRABED,
    REFRENSH,
    ANNOUNCEMENT,//公共消息通知
    BAOBEIAPPLYPUSH,
    BAOBEIAPPLYPUSHFEDDBACK,
    HOME_RED_TIPS,

    PUSH_POP_VIEW,

    IM_UNREAD_COUNT_UPDATE,
    IM_NEW_MESSAGE,
    IM_SESSION_LIST_FRESH,
    WEB_VIEW_LOAD_FINISH,

}
