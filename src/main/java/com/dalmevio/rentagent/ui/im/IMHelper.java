/*
 * Connects the app to the Hyphenate chat SDK through one shared instance. init() stores the
 * application context and a Handler, initializes the SDK once, and only in the main process, then
 * registers a message listener and a group listener. An ordinary message batch refreshes the local
 * group and conversation lists, then goes out as EventCenter events, two local broadcasts and a
 * notification. A command message is routed by its action to a "members joined" hint, an EventBus
 * tip count, or a dialog or notification. Group removal, destruction and auto-joins become local
 * broadcasts to the UI. appContext and handler are assigned only in init(), so the callbacks
 * depend on init() having run first.
 */
package com.dalmevio.rentagent.ui.im;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Log;

import com.dalmevio.rentagent.App;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.event.message.EventCenter;
import com.dalmevio.rentagent.kernel.event.message.EventMessage;
import com.dalmevio.rentagent.kernel.event.message.MessageType;
import com.dalmevio.rentagent.kernel.parameter.Hosts;
import com.dalmevio.rentagent.ui.home.entity.common.DialogMessage;
import com.dalmevio.rentagent.ui.home.ui.activity.DialogActivity;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.util.UserEntityUtil;
import com.dalmevio.rentagent.util.app.LogUtils;
import com.dalmevio.rentagent.util.app.NotificationUtil;
import com.dalmevio.rentagent.util.common.DateUtil;
import com.dalmevio.rentagent.util.eventMessage.IMNewMsgEntity;
import com.dalmevio.rentagent.util.eventMessage.ImUpadateUnReadCount;
import com.dalmevio.rentagent.util.eventbus.home.HomeTipCountsMessage;
import com.dalmevio.rentagent.util.manager.DialogMsgManager;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EasyUtils;

import de.devland.esperandro.Esperandro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 环信的 IM的辅助类
 */
public class IMHelper{
    private final static String TAG = "im_chat";
    /**
     * Set to true after EMClient.init succeeds in checkoutInit, so later checks skip SDK
     * initialization.
     */
    private boolean sdkInited = false;
    private Context appContext;//Applcation 的上下文
    private static IMHelper instance = null;
    /**
     * Only read as the extra of the user-removed broadcast. Nothing in this class assigns it after
     * its false initializer.
     */
    private Boolean YOU_BE_DELETE_FROM_GROUP_BY_ADMIN = false;
    /**
     * Only read as the extra of the group-destroyed broadcast. Nothing in this class assigns it
     * after its false initializer.
     */
    private Boolean GROUP_BE_DELETE = false;
    /**
     * Bound to the looper of the thread that calls init(), so init() must run on a looper thread.
     * attendanceReport posts to it to start DialogActivity from that thread.
     */
    private Handler handler;//UI线程的handler



    /**
     * Lazy singleton. The synchronized static method keeps two threads from creating separate
     * instances.
     */
    public static synchronized IMHelper getInstance() {
        if (instance == null) {
            instance = new IMHelper();
        }
        return instance;
    }

    /**
     * 初始化SDK
     *
     * @param context 上下文  这里是 Application 的上下文
     */
    public void init(Context context) {
        // The handler and context are set before the process check, so they exist even when init()
        // returns early in a non-main process.
        handler = new Handler();
        appContext = context;
        EMOptions options = initChatOptions();
        //不是主进程 则返回
        if(!checkoutInit(context, options)){
            return;
        }
        EMClient.getInstance().setDebugMode(Hosts.IS_DEBUG);//设置是否输出调试log
        setIMGlobalListener();
    }

    /**
     * 更新本地的 会话列表 和 群列表
     */
    private void udpateLocalData() {
        // 重新从服务器获取群组列表
        EMClient.getInstance().groupManager().loadAllGroups();
        // 重新获取会话列表
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    /**
     * 根据EaseMessage中的消息类型返回消息摘要中应该显示的内容
     *
     * @param msg EaseMessage中的消息类型
     * @return 消息摘要中应该显示的内容
     */
    private SpannableString getDigest(EMMessage msg) {
        SpannableString DigestSpannable;//消息摘要
        // Only location, image, voice and text get a non-empty digest. Any other type, such as a
        // command message, yields an empty string.
        switch (msg.getType()) {
            case LOCATION: // 位置消息
                DigestSpannable = new SpannableString(appContext.getString(R.string.string_im_location));
                break;
            case IMAGE: // 图片消息
                DigestSpannable = new SpannableString(appContext.getString(R.string.string_im_images));
                break;
            case VOICE:// 语音消息
                DigestSpannable = new SpannableString(appContext.getString(R.string.string_im_voice));
                break;
            case TXT: // 文本消息
                EMTextMessageBody txtBody = (EMTextMessageBody) msg.getBody();
                // For text messages the body is cast to EMTextMessageBody and its raw text becomes
                // the digest, so a message "hi" produces "hi".
                DigestSpannable = new SpannableString(txtBody.getMessage().toString());
                break;
            default:
                DigestSpannable = new SpannableString("");
                break;
        }
        return DigestSpannable;
    }

    /**
     * 添加消息监听
     */
    private EMMessageListener newMessageListener = new EMMessageListener() {
        /**
         * 收到新的消息
         */
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Runs on an SDK callback thread, not the UI thread. The work below only posts events
            // and broadcasts and does not touch views.
            LogUtils.d(TAG, "----接收到的消息 size()=" + messages.size());
            // 更新数据
            updateIMDB();
            //接收到消息 处理会话列表 和 会话消息
            dealWIthReceivedMsg(messages);
        }

        /**
         * 收到新的CMD消息
         * @param messages
         */
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Command messages carry an action string instead of visible text and never reach
            // updateIMDB here. Each handler in dealWithAddGroupMessageAction does its own refresh.
            LogUtils.d(TAG, "----接收 添加群的消息 " + messages.size());
            //处理 添加群的消息
            dealWithAddGroupMessageAction(messages);
        }

        /**
         * 收到新的已读回执
         * @param messages
         */
        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            LogUtils.d(TAG, "--- onMessageReadAckReceived() ");
        }

        /**
         * 收到新的发送回执
         * @param messages
         */
        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
            LogUtils.d(TAG, "--- onMessageDeliveryAckReceived() ");
        }

        /**
         * 消息变化监听
         * @param message
         * @param change
         */
        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            LogUtils.d(TAG, "--- onMessageChanged() ");
        }
    };

    /**
     * 创建群组的监听
     */
    private EMGroupChangeListener newGroupListener = new EMGroupChangeListener() {
        @Override
        public void onInvitationReceived(String s, String s1, String s2, String s3) {
            LogUtils.d(TAG, "群组被创建的时候 回调 onInvitationReceived " + s + s1);
        }

        @Override
        public void onApplicationReceived(String s, String s1, String s2, String s3) {
            LogUtils.d(TAG, "群组被创建的时候 回调 onApplicationReceived " + s + s1);
        }

        @Override
        public void onApplicationAccept(String s, String s1, String s2) {
            LogUtils.d(TAG, "群组被创建的时候 回调 onApplicationAccept " + s + s1);
        }

        @Override
        public void onApplicationDeclined(String s, String s1, String s2, String s3) {
            LogUtils.d(TAG, "群组被创建的时候 回调 onApplicationDeclined " + s + s1);
        }

        @Override
        public void onInvitationAccpted(String s, String s1, String s2) {
            LogUtils.d(TAG, "群组被创建的时候 回调 onInvitationAccpted " + s + s1);
        }

        @Override
        public void onInvitationDeclined(String s, String s1, String s2) {
            LogUtils.d(TAG, "群组被创建的时候 回调 onInvitationDeclined " + s + s1);
        }

        /**
         * 当前用户被移出群组
         * @param s 群组ID
         * @param s1 群组名称
         */
        @Override
        public void onUserRemoved(String s, String s1) {
            // s is the group ID and s1 the group name. Both are only logged here, and the
            // broadcast does not carry either one.
            LogUtils.d(TAG, "群组被创建的时候 回调 onUserRemoved " + s + s1);
            //当我被从群里踢出去的时候手机需要本地更新数据 也就是说需要重新获取服务器最新的数据
            updateIMDB();
            //发送广播
            Intent intent = new Intent("com.example.rentagent.chat.delete.user");
            intent.putExtra("im_delete_user", YOU_BE_DELETE_FROM_GROUP_BY_ADMIN);
            App.getLocalBroadcastManager().sendBroadcast(intent);
        }

        /**
         * 群组被解散
         * @param s 群组id
         * @param s1 群组名称
         */
        @Override
        public void onGroupDestroy(String s, String s1) {
            // Same order as onUserRemoved: reload the local data, then tell the UI through a local
            // broadcast.
            LogUtils.d(TAG, "群组被创建的时候 回调 onGroupDestroy " + s + s1);
            //群组被删除 手机需要本地更新数据 也就是说需要重新获取服务器最新的数据
            updateIMDB();
            //发送广播
            Intent intent = new Intent("com.example.rentagent.chat.delete.group");
            intent.putExtra("im_delete_group", GROUP_BE_DELETE);
            App.getLocalBroadcastManager().sendBroadcast(intent);
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String s, String s1, String s2) {
            // s is the group ID, as the log label shows. It is the only value passed on in the
            // broadcast below, under the key_group_id extra.
            LogUtils.d(TAG, "群组被创建的时候 回调 onAutoAcceptInvitationFromGroup groupId " + s + "  IM account" + s1 + "    " + s2);
            // Reloads the same group and conversation lists as updateIMDB, so the new group exists
            // locally before the UI is notified.
            udpateLocalData();
            //通知界面更新群列表

            Intent intent = new Intent();
            intent.setAction("com.example.rentagent.chat.add.group");
            intent.putExtra("key_group_id", s);
            App.getLocalBroadcastManager().sendBroadcast(intent);

        }
    };

    /**
     * Builds the options used by init() and, when no options are passed, as the fallback inside
     * checkoutInit. Read acks are on, delivery acks are off and friend invitations need approval.
     */
    private EMOptions initChatOptions() {
        // 获取到EMChatOptions对象
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // 设置收到消息是否有已读回执
        options.setRequireAck(true);
        // 设置收到消息是否有已送达回执
        options.setRequireDeliveryAck(false);
        return options;
    }

    /**
     * 判断当前APP的进程是不是主进程  也就是说不是服务进程
     *
     * @param context   Application的上下文
     * @param chatOptions SDK 的初始化参数
     * @return 是主进程返回 true
     */
    private boolean checkoutInit(Context context, EMOptions chatOptions) {
        // The SDK may be initialized only once per process. Once sdkInited is true the process
        // check is skipped too, and the method simply reports success.
        if(!sdkInited){
            int pid = android.os.Process.myPid();
            String processAppName = getAppName(pid,context);

            Log.d(TAG, "process app name : " + processAppName);

            // if there is application has remote service, application:onCreate() maybe called twice
            // this check is to make sure SDK will initialized only once
            // return if process name is not application's name since the package has other processes
            if (processAppName == null ||!processAppName.equalsIgnoreCase(context.getPackageName())) {
                Log.e(TAG, "enter the service process!");
                return false;
            }
            //初始化
            if(chatOptions == null){
                EMClient.getInstance().init(context, initChatOptions());
            }else {
                EMClient.getInstance().init(context, chatOptions);
            }
            // Set only after init is called with options, so a non-main process keeps sdkInited
            // false and fails this check on every call.
            sdkInited = true;
        }

        return true;
    }

    /**
     * 根据进程ID 和 上下文  获取 进程的 名称
     *
     * @param pID        进程 ID
     * @param appContext Application 的Context
     * @return 返回进程的 名称
     */
    private String getAppName(int pID,Context appContext) {
        // Returns null when no running process has the given pid, or when each matching entry
        // threw while its package info was looked up.
        String processName = null;
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        PackageManager pm = appContext.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    // The label lookup result is discarded. The call acts as a check, since
                    // getApplicationInfo throws NameNotFoundException for a process name that is
                    // not a package name. For a sub-process such as "pkg:remote" the catch
                    // swallows that, the loop finishes and null is returned.
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                // 无法读取该进程的信息 继续查找
            }
        }
        return processName;
    }

    /**
     * 处理接收到消息的逻辑
     *
     * @param messages
     */
    private void dealWIthReceivedMsg(List<EMMessage> messages) {
        if (messages != null) {

            // Only the first message's sender decides how the whole batch is handled. A batch
            // whose first sender is "admin" is dropped entirely.
            EMMessage message = messages.get(0);
            if (message.getFrom().equals("admin")) {

                // Messages from the "admin" account are not shown. The second argument true also
                // deletes that conversation's stored messages, not just the conversation entry.
                EMClient.getInstance().chatManager().deleteConversation("admin", true);
            } else {

                //处理获取到未读消息条数并显示的逻辑
                EventCenter.getInstance().addMessage(new EventMessage(MessageType.IM_UNREAD_COUNT_UPDATE, new ImUpadateUnReadCount(true)));

                //处理新收到的消息的逻辑
                EventCenter.getInstance().addMessage(new EventMessage(MessageType.IM_NEW_MESSAGE, new IMNewMsgEntity(messages)));

                //处理最新的消息对应的会话列表的逻辑
                dealWithMessageReceivedAction(messages);

                //处理通知
                dealWithNotification(messages);
            }


        }
    }

    /**
     * 处理 消息 通知的逻辑
     * @param messages
     */
    private void dealWithNotification(List<EMMessage> messages) {
        // Passed through to NotificationUtil, which decides how the notification should behave
        // when the app is in the foreground.
        boolean isForeground = EasyUtils.isAppRunningForeground(appContext);//判断当前app是否在运行
        StringBuffer notifyText = new StringBuffer();//通知的信息
        if (messages != null) {
            EMMessage message = messages.get(0);
            if (message != null) {
                String IM = message.getFrom();
                UserEntity currentUser = UserEntityUtil.getInstance().findUserByUserName(IM);
                // The display name comes from the local user cache. Without a match the raw IM
                // account is used, so an unknown sender "u1" sending "hi" gives "u1: hi".
                notifyText.append(currentUser != null ? currentUser.getUser_name() : IM);
                notifyText.append(": ");
                notifyText.append(getDigest(message).toString());
            }
        }
        // A notification is sent even when messages is null, in which case its text is empty.
        NotificationUtil.sendNotification(appContext, notifyText.toString(), isForeground);

    }


    /**
     * 处理最新的消息对应的会话列表的逻辑
     *
     * @param messages List<EMMessage>
     */
    private void dealWithMessageReceivedAction(List<EMMessage> messages) {

        //找到有新消息的会话列表的界面 并刷新此界面的ListView
        Intent sessionListIntent = new Intent("com.example.rentagent.chat.session");
        // The cast requires that the SDK's list implementation is Serializable, otherwise a
        // ClassCastException is thrown. Both intents carry the full batch under the same extra
        // key.
        sessionListIntent.putExtra("im_new_mssage", (Serializable) messages);
        App.getLocalBroadcastManager().sendBroadcast(sessionListIntent);

        //找到有新消息的聊天的界面   并 刷新此聊天界面 ListView
        Intent chatIntent = new Intent("com.example.rentagent.chat");
        chatIntent.putExtra("im_new_mssage", (Serializable) messages);
        App.getLocalBroadcastManager().sendBroadcast(chatIntent);
    }

    /**
     * 处理添加群的消息的逻辑
     *
     * @param messages List<EMMessage>
     */
    private void dealWithAddGroupMessageAction(List<EMMessage> messages) {
        // As with ordinary messages, only the first command message in a batch is acted on. Any
        // later ones are ignored.
        if (messages != null && messages.size() > 0) {
            EMMessage message = messages.get(0);
            EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) message.getBody();
            try {
                // The action routes the message: "addMember" for group joins, "approveCount" for
                // home tip counts, and any other action to the dialog and notification path.
                String action = cmdMessageBody.action();

                switch (action) {
                    case "addMember":
                        //创建聊天的使用
                        createImGroupMsg((Serializable) messages, message);
                        break;
                    case "approveCount":
                        updateHomeTipCount(message);//接收到支出计划消息 小红点提示
                        break;


                    default:
                        attendanceReport(message);
                        break;

                }


            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 小红点提示数更新
     *
     * @param message
     */
    private void updateHomeTipCount(EMMessage message) {
        try {


            // The raw "data" string is forwarded unparsed. HomeTipCountsMessage receivers on
            // EventBus interpret it.
            String tipData = message.getStringAttribute("data");


            LogUtils.d("test", "收到首页小红点提示信息 tipData= " + tipData);

            EventBus.getDefault().post(new HomeTipCountsMessage(tipData));

        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建聊天的使用
     *
     * @param messages
     * @param message
     * @throws HyphenateException
     */
    private void createImGroupMsg(Serializable messages, EMMessage message) throws HyphenateException {
        LogUtils.d(TAG, "谁加入了该群  ims = " + message.getStringAttribute("members"));
        LogUtils.d(TAG, "谁加入了该群  groudId = " + message.getStringAttribute("groupId"));

        //更新 会话 列表 和群列表
        updateIMDB();

        String mTargetGroudId = message.getStringAttribute("groupId");//群ID
        // members is a comma-separated list of IM accounts, split by getAddGroupFirstContent.
        String ims = message.getStringAttribute("members");
        //发送本地消息
        sendLocalAddGroupMessage(mTargetGroudId, ims);

        dealWithCreateGroupReceivedAction(messages);
    }

    /**
     * 弹出对话框 或 在通知栏显示该消息
     *
     * @param message EMMessage
     */
    private void attendanceReport(EMMessage message) {
        // The message is queued in DialogMsgManager before the foreground check, so DialogActivity
        // can pick it up whether it is started now or later from the notification.
        DialogMessage dialogMessage = new DialogMessage();
        dialogMessage.setEmMessage(message);
        // 1001 is the type tag stored on the queued DialogMessage.
        dialogMessage.setType(1001);
        DialogMsgManager.getInstance().push(dialogMessage);
        // 判断app是否在后台
        if (EasyUtils.isAppRunningForeground(appContext)) {
            LogUtils.d("Q_M:", message.toString());
            // startActivity is posted to the handler's thread, since this code runs on an SDK
            // callback thread.
            handler.post(new Runnable() {
                public void run() {
                    // 弹出对话框
                    Intent intent = new Intent(appContext, DialogActivity.class);
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                }
            });

        } else {
            // 状态栏通知栏显示
            NotificationUtil.send(generateMessageDigest(message), appContext, DialogActivity.class);
        }
    }

    /**
     * 生成 消息摘要
     */
    private String generateMessageDigest(EMMessage message) {
        String content = "";
        try {
            if (message != null) {
                // The body cast assumes a command message, and only attendanceReport calls this,
                // from the command path.
                EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) message.getBody();
                String action = cmdMessageBody.action();

                String gsonStr = message.getStringAttribute("data");
                // The "data" attribute must hold a JSON object. If it is missing or malformed, the
                // exception is caught and the empty content is returned.
                JSONObject jsonObject = new JSONObject(gsonStr);
                switch (action) {
                    case "action:attendanceReport":
                        content = "您有1条" + jsonObject.getString("type") + "申请待审批";
                        break;
                    case "action:attendanceReview":
                        content = "您的" + jsonObject.getString("type") + "申请被" + jsonObject.getString("status") + "了";
                        break;
                    case "action:noticeCount":
                        // With approve_count 2 and remind_count 3 the text becomes
                        // "您有2条支出计划待审批您有3条提醒". A missing key throws JSONException and leaves
                        // content empty.
                        content = "您有" + jsonObject.getInt("approve_count") + "条支出计划待审批" + "您有" + jsonObject.getInt("remind_count") + "条提醒";
                        break;
                    case "action:announcementPush":
                        content = "您有1条公告";
                        break;
                    default:
                        // Fallback text for any action not listed, so an unrecognised action still
                        // produces a notification line.
                        content = "你有一条消息";
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }


    /**
     * 处理创建群聊后的操作
     *
     * @param messages 加入群聊的 新消息列表
     */
    private void dealWithCreateGroupReceivedAction(Serializable messages) {
        // 通知界面 有新的群聊被创建
        Intent sessionListIntent = new Intent("com.example.rentagent.chat.create.group");
        // Unlike dealWithMessageReceivedAction, this sends a single broadcast, on the create-group
        // action.
        sessionListIntent.putExtra("im_new_mssage", messages);
        App.getLocalBroadcastManager().sendBroadcast(sessionListIntent);
    }

    /**
     * 更新 本地的会话列表 和 群列表
     */
    private void updateIMDB() {
        // 重新从服务器获取群组列表
        EMClient.getInstance().groupManager().loadAllGroups();
        // 重新获取会话列表
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    /**
     * 本地谁加入群聊的消息
     *
     * @param mTargetGroudId
     * @param im_accounts
     */
    private void sendLocalAddGroupMessage(String mTargetGroudId, String im_accounts) {
        String countent = getAddGroupFirstContent(im_accounts);

        Boolean CAN_INSERT = true;

        // A local-only system hint for the group conversation. It is built as a send message but
        // marked received and read below, so it appears as an incoming line with no unread count.
        EMMessage hintMessage = EMMessage.createTxtSendMessage(countent, mTargetGroudId);
        // The "hint" attribute lets chat views tell this locally built hint apart from real group
        // messages.
        hintMessage.setAttribute("hint", "hinttype");
        hintMessage.setChatType(EMMessage.ChatType.GroupChat);
        hintMessage.setTo(mTargetGroudId);
        hintMessage.setUnread(false);
        hintMessage.setDirection(EMMessage.Direct.RECEIVE);
        hintMessage.setMsgTime(DateUtil.getCurrentMillis());


        // When the conversation does not exist yet, the hint is saved directly with nothing to
        // check.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mTargetGroudId);
        if (conversation == null) {
            EMClient.getInstance().chatManager().saveMessage(hintMessage);
        } else {
            List<EMMessage> messages = conversation.getAllMessages();
            // Repeated "addMember" commands for the same members build identical text, so any
            // existing text message with equal content blocks the insert. Non-text messages are
            // skipped by the instanceof check.
            for (EMMessage msg : messages) {
                if (!(msg.getBody() instanceof EMTextMessageBody)) {
                    continue;
                }
                EMTextMessageBody txtMsg = (EMTextMessageBody) msg.getBody();
                if (txtMsg.getMessage().equals(countent)) {
                    CAN_INSERT = false;
                }
            }
            // saveMessage stores the hint locally and does not send it to the server.
            if (CAN_INSERT)
                EMClient.getInstance().chatManager().saveMessage(hintMessage);
        }
    }

    /**
     * 谁加入了群聊的 消息内容
     *
     * @param im_accounts
     * @return
     */
    private String getAddGroupFirstContent(String im_accounts) {
        List<UserEntity> userEntityList = new ArrayList<>();
        //split转换分割
        String[] accounts = im_accounts.split(",");
        for (int i = 0; i < accounts.length; i++) {
            UserEntity entity = UserEntityUtil.getInstance().findUserByUserName(accounts[i]);
            userEntityList.add(entity);
        }
        int size = userEntityList.size();
        // The current user's IM account comes from the Esperandro-backed AccountSharePreference.
        // It is compared with each member so the current user is shown as "您".
        String currentImAccount = Esperandro.getPreferences(AccountSharePreference.class, appContext).im_account();

        /**
         * 当前的添加自己 userName
         */
        StringBuilder content = new StringBuilder();
        // Names are joined with ", " and the separator is left off after the last one. For members
        // "a1,a2", where a2 is the current user and a1 is named Alice, the result is "Alice,
        // 您加入了群聊".
        for (int i = 0; i < size; i++) {
            /**
             * 如果是最后一个显示群散名字 不加逗号
             * 判断做好是否是当前用户的名字
             */
            if (i == size - 1) {
                if (userEntityList.get(i).getIm_account().equals(currentImAccount)) {
                    content.append("您");
                } else {
                    content.append(userEntityList.get(i).getUser_name());
                }

            } else {
                if (userEntityList.get(i).getIm_account().equals(currentImAccount)) {
                    content.append("您, ");
                } else {
                    content.append(userEntityList.get(i).getUser_name() + ", ");
                }

            }
        }

        // The suffix is appended even when no names were added.
        content.append("加入了群聊");

        return content.toString();
    }

    /**
     * 设置IM消息全局监听器 方便管理类 的启用和关闭
     */
    protected void setIMGlobalListener() {
        // Both listeners are instance fields, so the same objects are registered each time this
        // method runs.
        EMClient.getInstance().chatManager().addMessageListener(newMessageListener);//添加消息监听
        EMClient.getInstance().groupManager().addGroupChangeListener(newGroupListener);//添加组的监听
    }


}
