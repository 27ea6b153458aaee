/*
 * Wraps the Hyphenate chat SDK (EMClient) and the app's backend api for the IM screens. It covers
 * reading and marking conversations, paging through message history, sending text, image, voice
 * and location messages, and managing group membership. Most public methods put their result into
 * the inherited mModel under a numeric or string key and then call sendMessage with a callback
 * name. Failures are handed to dealWithException, and in that case the callback is skipped. Group
 * add and remove notices pair a CMD message sent to the group with a hint text message that is
 * only saved locally.
 */
package com.dalmevio.rentagent.kernel.control;

import android.util.Pair;

import com.dalmevio.rentagent.kernel.control.base.BaseControl;
import com.dalmevio.rentagent.kernel.proxy.AsyncMethod;
import com.dalmevio.rentagent.kernel.proxy.MessageProxy;
import com.dalmevio.rentagent.ui.im.entity.NavImMsgEntity;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.entity.group.GroupEntity;
import com.dalmevio.rentagent.ui.im.entity.group.GroupUserEntity;
import com.dalmevio.rentagent.ui.im.entity.group.InvitedGroupNumber;
import com.dalmevio.rentagent.ui.im.entity.group.RemovedUsersEntity;
import com.dalmevio.rentagent.ui.im.util.UserEntityUtil;
import com.dalmevio.rentagent.util.common.CN2Pinyin;
import com.dalmevio.rentagent.util.common.DateUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Control layer for IM actions; everything it needs beyond the SDK (mModel, api, sendMessage,
 * dealWithException) comes from BaseControl.
 */
public class ImControl extends BaseControl {

    public ImControl(MessageProxy mMethodCallBack) {
        super(mMethodCallBack);
    }

    /**
     * Shared conversation lookup used by the mark-read, history and single-message delete helpers
     * below.
     */
    private EMConversation getEMConversion(String targetImAccount) {
        return EMClient.getInstance().chatManager().getConversation(targetImAccount);
    }

    /**
     * A null message is ignored, so nothing reaches the SDK for it.
     */
    private void sendIMMessage(EMMessage message) {
        if (message != null) {
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * 获取未读消息数量
     *
     * @param targetImAccount
     */
    public int getUnreadMsgount(String targetImAccount) {
        // Looks the conversation up directly through chatManager and returns the SDK's unread
        // count for that one conversation only.
        int unreadMsgCount = EMClient.getInstance().chatManager()
                .getConversation(targetImAccount).getUnreadMsgCount();
        return unreadMsgCount;
    }

    /**
     * 清除指定会话未读消息状态
     *
     * @param targetImAccount
     */
    public void clearUserUnreadMsg(String targetImAccount) {
        EMConversation conversation = getEMConversion(targetImAccount);
        conversation.markAllMessagesAsRead();
    }

    /**
     * 清除某条指定会话未读消息状态
     *
     * @param targetImAccount
     * @param msgId
     */
    public void clearOneUnreadMsg(String targetImAccount, String msgId) {
        EMConversation conversation = getEMConversion(targetImAccount);
        conversation.markMessageAsRead(msgId);
    }

    /**
     * 清除所有会话未读消息状态
     */
    public void clearAllUnreadMsg() {
        // Marks every conversation as read in one SDK call, unlike the two per-conversation
        // methods above.
        EMClient.getInstance().chatManager().markAllConversationsAsRead();
    }

    /**
     * 获取所有的IM的单个聊天记录消息
     */

    public List<EMMessage> getAllIMMessage(String targetImAccount) {
        EMConversation conversation = getEMConversion(targetImAccount);
        return conversation.getAllMessages();
    }

    /**
     * 删除该会话
     *
     * @param targetImAccount
     */
    public void deleteConversation(String targetImAccount, Boolean deleteMessages) {
        // The deleteMessages flag is passed unchanged to the SDK's deleteConversation.
        EMClient.getInstance().chatManager().deleteConversation(targetImAccount, deleteMessages);
    }

    /**
     * Convenience overload that always passes true for deleteMessages.
     */
    public void deleteConversation(String targetImAccount) {
        deleteConversation(targetImAccount, true);
    }

    /**
     * 删除会话中的某一条消息
     *
     * @param targetImAccount
     * @param msgId
     */
    public void deleteConversationChatRecord(String targetImAccount, String msgId) {
        EMConversation conversation = getEMConversion(targetImAccount);
        conversation.removeMessage(msgId);
    }

    /**
     * 获取所有的会话列表
     */
    @AsyncMethod(withDialog = false)
    public void getAllConversations() {
        // Builds the conversation list by pairing each non-empty conversation with its last
        // message time, sorting the pairs newest first, unwrapping them into a plain list under
        // key "list", then firing getAllConversationsCallBack.
        try {
            Map<String, EMConversation> conversations = EMClient.getInstance()
                    .chatManager().getAllConversations();
            List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
            // Holds the map's monitor while iterating its values, so code that locks the same map
            // cannot modify it mid-loop.
            synchronized (conversations) {
                for (EMConversation conversation : conversations.values()) {
                    // Empty conversations are skipped, which also guarantees getLastMessage below
                    // is only called where a message exists.
                    if (conversation.getAllMessages().size() != 0) {// 不显示回话记录为空的会话
                        // The time is read once into the pair, so the sort compares fixed keys
                        // even if a new message lands in a conversation during sorting.
                        sortList.add(new Pair<Long, EMConversation>(conversation
                                .getLastMessage().getMsgTime(), conversation));
                    }
                }
            }
            // A sort failure is caught on its own, so the list is still published in map order
            // rather than going to dealWithException.
            try {
                sortConversationByLastChatTime(sortList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<EMConversation> list = new ArrayList<EMConversation>();
            for (Pair<Long, EMConversation> sortItem : sortList) {
                list.add(sortItem.second);
            }
            mModel.put("list", list);
            sendMessage("getAllConversationsCallBack");
        } catch (Exception e) {
            dealWithException(e);
        }

    }

    /**
     * 对会话列表通过最后聊天时间排序
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Orders by the pair's time, descending. Example: times 100 and 200 give compare = 1 for
        // (100, 200), so 200 comes first; equal times return 0, and Collections.sort is stable, so
        // ties keep their input order.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.longValue() == con2.first.longValue()) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * 获取通讯录
     *
     * @param document_id
     * @param depart_id
     */
    @AsyncMethod(withDialog = true)
    public void getAddressList(String document_id, String depart_id) {
        try {
            // The contact list comes from the backend and is then sorted locally before
            // publishing.
            List<UserEntity> userEntities = api.getAddressList(document_id, depart_id);
            // Compares the strings CN2Pinyin.getPYFromCN returns for each user name, so order
            // follows String.compareTo on those converted names.
            Collections.sort(userEntities, new Comparator<UserEntity>() {
                @Override
                public int compare(UserEntity lhs, UserEntity rhs) {
                    return CN2Pinyin.getPYFromCN(lhs.getUser_name()).compareTo(
                            CN2Pinyin.getPYFromCN(rhs.getUser_name()));
                }
            });
            // Sorted contacts go under key 1 for getAddressListCallBack.
            mModel.put(1, userEntities);
            sendMessage("getAddressListCallBack");
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    /**
     * IM 查询用户的单聊天会话内容
     */
    @AsyncMethod(withDialog = false)
    public void getSingleChatEntity(final String targetImAccount, final String lastMsgId,
                                    final int stepSize) {
        // Conversations are loaded before the lookup, so getConversation runs against the loaded
        // set.
        try {
            EMClient.getInstance().chatManager().loadAllConversations();
            EMConversation conversation = EMClient.getInstance().chatManager()
                    .getConversation(targetImAccount);
            // With no conversation for the account, nothing is put into mModel and no callback is
            // sent.
            if (conversation != null) {
                // Empty lastMsgId means first page: all loaded messages go under key 1.
                // need_refresh is true only when at least stepSize messages came back. Example:
                // with stepSize 20, 20 messages give true, while 7 messages or none give false.
                if (IsNullOrEmpty.isEmpty(lastMsgId)) {
                    List<EMMessage> allMessages = conversation.getAllMessages();
                    mModel.put(1, allMessages);
                    if (allMessages != null && allMessages.size() != 0) {
                        if (allMessages.size() < stepSize) {
                            mModel.put("need_refresh", false);
                        } else {
                            mModel.put("need_refresh", true);
                        }
                    } else {
                        mModel.put("need_refresh", false);
                    }
                    sendMessage("getSingleChatEntityCallBack");
                } else {
                    // Paging branch: loads up to stepSize messages relative to lastMsgId from the
                    // database. It puts them under key 2, always sets need_refresh to false and
                    // fires the "More" callback.
                    List<EMMessage> allMessages = conversation
                            .loadMoreMsgFromDB(lastMsgId, stepSize);
                    mModel.put(2, allMessages);
                    mModel.put("need_refresh", false);
                    sendMessage("getSingleChatEntityMoreCallBack");
                }
            }
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    /**
     * 首次获取会话的消息列表
     */
    @AsyncMethod(withDialog = false)
    public void getFirstSingleChatEntity(final String targetImAccount, final String lastMsgId,
                                         final int stepSize) {
        // Same contract as getSingleChatEntity, but the first page is read from the database
        // relative to the conversation's last message instead of from the loaded message list.
        try {
            EMClient.getInstance().chatManager().loadAllConversations();
            EMConversation conversation = EMClient.getInstance().chatManager()
                    .getConversation(targetImAccount);
            if (IsNullOrEmpty.isEmpty(lastMsgId)) {
                EMMessage lastMsg = conversation.getLastMessage();
                List<EMMessage> allMessages;
                // With no last message, the loaded list is used as it is, so it can hold fewer
                // than stepSize entries.
                if (lastMsg == null) {// 最后一个消息为空，直接获取所有的消息
                    allMessages = conversation.getAllMessages();
                } else {// 否则获取当前消息之前的stepSize条消息，再加上当前消息
                    // Loads up to stepSize messages before the last one, then appends the last
                    // message to that returned list. The page can therefore hold stepSize + 1
                    // entries. Example: stepSize 20 with 30 stored messages gives 20 + 1 = 21
                    // entries and need_refresh true.
                    allMessages = conversation.loadMoreMsgFromDB(lastMsg.getMsgId(), stepSize);
                    allMessages.add(lastMsg);
                }
                mModel.put(1, allMessages);
                // Same threshold as above: need_refresh is true only when the page size is at
                // least stepSize.
                if (allMessages != null && allMessages.size() != 0) {
                    if (allMessages.size() < stepSize) {
                        mModel.put("need_refresh", false);
                    } else {
                        mModel.put("need_refresh", true);
                    }
                } else {
                    mModel.put("need_refresh", false);
                }
                sendMessage("getSingleChatEntityCallBack");
            } else {
                // Older pages go under key 2 with need_refresh false, matching the paging branch
                // of getSingleChatEntity.
                List<EMMessage> allMessages = conversation.loadMoreMsgFromDB(lastMsgId, stepSize);
                mModel.put(2, allMessages);
                mModel.put("need_refresh", false);
                sendMessage("getSingleChatEntityMoreCallBack");
            }
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    /**
     * 获取选择的聊天历史记录
     *
     * @param targetImAccount
     * @param lastMsgId
     */
    @AsyncMethod(withDialog = false)
    public void getChooseHistoryChatLists(final String targetImAccount, final String lastMsgId) {
        try {
            EMConversation conversation = EMClient.getInstance().chatManager()
                    .getConversation(targetImAccount);
            // Fetches the chosen message so its timestamp can serve as the start of the search
            // window.
            EMMessage chooseMsg = conversation.getMessage(lastMsgId, true);
            EMMessage lastMsg = conversation.getLastMessage();
            // Searches from the chosen message's time to the last message's time, widened by one
            // millisecond on each side so messages stamped exactly at either end fall within
            // range. Example: times 5000 and 9000 search 4999 to 9001. At most 1000 messages are
            // returned.
            List<EMMessage> allMessages = conversation
                    .searchMsgFromDB(chooseMsg.getMsgTime() - 1, lastMsg.getMsgTime() + 1, 1000);
            // Results go under key 4; both branches set need_refresh to false, so its value does
            // not depend on the result size.
            mModel.put(4, allMessages);
            if (allMessages != null && allMessages.size() != 0) {
                mModel.put("need_refresh", false);
            } else {
                mModel.put("need_refresh", false);
            }
            sendMessage("getChooseHistoryChatListsCallBack");
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    /**
     * 从服务器获取群组成员信息
     */
    @AsyncMethod(withDialog = false)
    public void getAllGroupsFromServer(String groupId) {
        try {
            // Group members come from the backend, not the SDK, and are stored under key 3.
            GroupUserEntity groupUserEntity = api.getAllGroupUsers(groupId);
            mModel.put(3, groupUserEntity);
            sendMessage("getAllGroupsFromServerCallBack");
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    /**
     * 发送位置消息
     *
     * @param msgEntity
     */
    @AsyncMethod(withDialog = false)
    public void sendLocationMessage(NavImMsgEntity msgEntity) {
        // checkoutSendMsg only rejects null, so a null entity sends nothing and fires no callback.
        if (checkoutSendMsg(msgEntity)) {
            // create a location message.
            EMMessage msg = EMMessage.createLocationSendMessage(
                    msgEntity.getLatitude(), msgEntity.getLongitude(),
                    msgEntity.getLocationAddress(), msgEntity.getToUserName());
            // The chat type is set before sending, so the message goes out as a single, group or
            // chat-room message according to getTypeChat.
            setMsgChatType(msgEntity, msg);
            sendIMMessage(msg);
            // The callback fires as soon as the message is handed to the SDK, not when delivery
            // finishes.
            sendMessage("sendLocationMessageCallBack");
        }
    }


    /**
     * 发送文字message
     *
     * @param msgEntity
     */
    @AsyncMethod(withDialog = false)
    public void sendTextMessage(NavImMsgEntity msgEntity) {
        if (checkoutSendMsg(msgEntity)) {
            EMMessage msg = EMMessage.createTxtSendMessage(msgEntity.getContent(),
                    msgEntity.getToUserName());
            setMsgChatType(msgEntity, msg);
            sendIMMessage(msg);
            sendMessage("sendTextMessageCallBack");
        }

    }

    /**
     * 发送图片message
     *
     * @param msgEntity
     */
    @AsyncMethod(withDialog = false)
    public void sendImageMessage(NavImMsgEntity msgEntity) {
        if (checkoutSendMsg(msgEntity)) {
            // The image path, the isPICKTURE_RAW flag and the recipient are passed straight to the
            // SDK factory method.
            final EMMessage msg = EMMessage.createImageSendMessage(msgEntity
                            .getImagePath(), msgEntity.isPICKTURE_RAW(),
                    msgEntity.getToUserName());
            setMsgChatType(msgEntity, msg);
            sendIMMessage(msg);
            // The status callback writes the send result back onto msg: SUCCESS, FAIL, or
            // INPROGRESS while progress is reported.
            msg.setMessageStatusCallback(new EMCallBack() {

                public void onSuccess() {// 成功回调
                    msg.setStatus(EMMessage.Status.SUCCESS);
                }

                public void onError(int code, String error) {// 错误回调
                    msg.setStatus(EMMessage.Status.FAIL);
                }

                public void onProgress(int progress, String status) {// 进度回调
                    msg.setStatus(EMMessage.Status.INPROGRESS);
                }

            });
            sendMessage("sendImageMessageCallBack");
        }

    }

    /**
     * 发送声音的message
     *
     * @param msgEntity
     */
    @AsyncMethod(withDialog = false)
    public void sendVoiceMessage(NavImMsgEntity msgEntity) {
        if (checkoutSendMsg(msgEntity)) {
            // The voice file path and its length are passed straight to the SDK factory method
            // along with the recipient.
            EMMessage msg = EMMessage.createVoiceSendMessage(msgEntity
                            .getVoicePath(), msgEntity.getVoiceTimeLength(),
                    msgEntity.getToUserName());
            setMsgChatType(msgEntity, msg);
            sendIMMessage(msg);
            sendMessage("sendVoiceMessageCallBack");
        }

    }

    /**
     * Only non-null entities pass; no field of the entity is validated.
     */
    private boolean checkoutSendMsg(NavImMsgEntity msgEntity) {
        if (msgEntity != null) {
            return true;
        }
        return false;
    }

    /**
     * 设置聊天的类型
     *
     * @param msgEntity
     * @param msg
     */
    @AsyncMethod(withDialog = false)
    private void setMsgChatType(NavImMsgEntity msgEntity, EMMessage msg) {
        // Maps getTypeChat to a chat type: 2 gives GroupChat, 3 gives ChatRoom, and every other
        // value, such as 0 or 1, gives a one-to-one Chat.
        if (msgEntity.getTypeChat() == 2) {// 群组聊天
            msg.setChatType(EMMessage.ChatType.GroupChat);
        } else if (msgEntity.getTypeChat() == 3) {// 聊天室聊天
            msg.setChatType(EMMessage.ChatType.ChatRoom);
        } else {// 默认聊天
            msg.setChatType(EMMessage.ChatType.Chat);

        }
    }

    /**
     * 重新发送消息，当某条消息发送失败后，可以调用该方法重新发送消息
     */
    @AsyncMethod(withDialog = false)
    public void reSendImMessage(EMMessage msg) {
        // Resets the status to CREATE before handing the same message object back to the SDK. The
        // callback fires right after the hand-off, without waiting for the result.
        msg.setStatus(EMMessage.Status.CREATE);
        EMClient.getInstance().chatManager().sendMessage(msg);
        sendMessage("reSendImMessageCallBack");
    }

    /**
     * 通过服务器添加群组成员
     */
    @AsyncMethod(withDialog = false)
    public void addGroupNumber(String group_id, String user_accounts) {
        try {
            // The backend result is stored under key 1 and announced with onAddGroupNumbers.
            InvitedGroupNumber groupNumber = api.addGroupNumber(group_id, user_accounts);
            mModel.put(1, groupNumber);
            sendMessage("onAddGroupNumbers");
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    /**
     * 通过服务器从群组中删除成员
     *
     * @param group_id
     * @param user_accounts
     */
    @AsyncMethod(withDialog = false)
    public void removeGroupNumbers(String group_id, String user_accounts) {
        try {
            // The backend result is stored under key 1 and announced with onRemovedGroupNumbers,
            // which is the same slot used by addGroupNumber.
            RemovedUsersEntity removedNumbers = api.removeGroupNumbers(group_id, user_accounts);
            mModel.put(1, removedNumbers);
            sendMessage("onRemovedGroupNumbers");
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    /**
     * 将群组中的成员删除发送透传消息
     *
     * @param mTargetGroudId
     * @param im_accounts
     */
    @AsyncMethod(withDialog = false)
    public void senddeleteGroupUserCmdMessage(String mTargetGroudId,
                                              String im_accounts) {
        // Sends the CMD notice to the group first, then saves the local hint. An exception in
        // either step skips the callback and goes to dealWithException.
        try {
            EMMessage cmdGroupMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
            // 发送透传消息
            sendDeleteGroupCmdMessage(mTargetGroudId, im_accounts,
                    cmdGroupMsg);
            // 发送本地提示消息
            sendLocalDeleteGroupMessage(mTargetGroudId, im_accounts);
            sendMessage("senddeleteGroupUserCmdMessageCallBack");
        } catch (Exception e) {
            dealWithException(e);
        }
    }


    private void sendDeleteGroupCmdMessage(String mTargetGroudId,
                                           String im_accounts, EMMessage cmdGroupMsg) {
        // The CMD body carries the action "deleteMember", and the removed accounts and the group
        // id travel as the attributes "members" and "groupId".
        String action = "deleteMember";// 透传属性
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        String targetGroupId = mTargetGroudId;
        cmdGroupMsg.setChatType(EMMessage.ChatType.GroupChat);
        cmdGroupMsg.addBody(cmdBody);
        cmdGroupMsg.setReceipt(targetGroupId);
        cmdGroupMsg.setTo(targetGroupId);
        cmdGroupMsg.setUnread(false);
        // Unlike the add flow, this message gets an explicit random UUID id, SEND direction and
        // unread false before sending.
        cmdGroupMsg.setMsgId(UUID.randomUUID().toString());
        cmdGroupMsg.setDirection(EMMessage.Direct.SEND);
        cmdGroupMsg.setAttribute("members", im_accounts);
        cmdGroupMsg.setAttribute("groupId", targetGroupId);
        EMClient.getInstance().chatManager().sendMessage(cmdGroupMsg);
    }

    /**
     * 本地提示信息
     *
     * @param mTargetGroudId
     * @param im_accounts
     */
    private void sendLocalDeleteGroupMessage(String mTargetGroudId,
                                             String im_accounts) {
        // The hint text is built from the comma-separated account list.
        String countent = getdeleteGroupFirstContent(im_accounts);
        EMMessage hintMessage = EMMessage.createTxtSendMessage(
                countent, mTargetGroudId);
        // The attribute pair hint/hinttype is what sets this saved message apart from ordinary
        // text messages.
        hintMessage.setAttribute("hint", "hinttype");
        hintMessage.setChatType(EMMessage.ChatType.GroupChat);
        hintMessage.setTo(mTargetGroudId);
        hintMessage.setUnread(false);
        // RECEIVE direction with saveMessage stores the hint locally without transmitting it. The
        // current time is used as its timestamp.
        hintMessage.setDirection(EMMessage.Direct.RECEIVE);
        hintMessage.setMsgTime(DateUtil.getCurrentMillis());
        EMClient.getInstance().chatManager().saveMessage(hintMessage);

    }

    /**
     * 得到删除群成员的提示语
     *
     * @param im_accounts
     * @return
     */
    private String getdeleteGroupFirstContent(String im_accounts) {
        ArrayList<UserEntity> userEntities = new ArrayList<UserEntity>();
        // Splits on commas, so "a,b" gives two lookups. Each account is resolved through
        // UserEntityUtil, and only its user name is used below.
        String[] accounts = im_accounts.split(",");
        for (int index = 0; index < accounts.length; index++) {
            userEntities.add(UserEntityUtil.getInstance().findUserByUserName(accounts[index]));
        }
        int size = userEntities.size();
        StringBuilder sb = new StringBuilder();
        sb.append("你将");
        // Joins the names with ", " after every name except the last. Example: names A, B and C
        // give the fixed prefix, then "A, B, C", then the fixed suffix.
        for (int index = 0; index < size; index++) {
            if (index == size - 1) {
                sb.append(userEntities.get(index).getUser_name());
            } else {
                sb.append(userEntities.get(index).getUser_name() + ", ");
            }
        }
        sb.append("移除本群了");
        return sb.toString();
    }

    /**
     * 将添加群组消息发送给聊天室（群组）
     *
     * @param mTargetGroudId
     * @param im_accounts
     */
    @AsyncMethod(withDialog = false)
    public void sendAddGroupMessage(String mTargetGroudId, String im_accounts) {
        try {
            // Same two-step flow as senddeleteGroupUserCmdMessage, using the add action and the
            // add hint text.
            EMMessage cmdGroupMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
            // 发送透传消息
            sendAddGroupCmdMessage(mTargetGroudId, im_accounts,
                    cmdGroupMsg);
            // 发送本地提示消息
            sendLocalAddGroupMessage(mTargetGroudId, im_accounts);
            sendMessage("sendAddGroupMessageCallBack");
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    private void sendAddGroupCmdMessage(String mTargetGroudId,
                                        String im_accounts, EMMessage cmdGroupMsg) {
        // The CMD body carries "addMember". Only chat type, receipt and the "members" and
        // "groupId" attributes are set before sending.
        String action = "addMember";// 透传属性
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        String targetGroupId = mTargetGroudId;
        cmdGroupMsg.setChatType(EMMessage.ChatType.GroupChat);
        cmdGroupMsg.addBody(cmdBody);
        cmdGroupMsg.setReceipt(targetGroupId);
        cmdGroupMsg.setAttribute("members", im_accounts);
        cmdGroupMsg.setAttribute("groupId", targetGroupId);
        EMClient.getInstance().chatManager().sendMessage(cmdGroupMsg);
    }

    /**
     * 本地提示信息
     *
     * @param mTargetGroudId
     * @param im_accounts
     */
    private void sendLocalAddGroupMessage(String mTargetGroudId,
                                          String im_accounts) {
        // Saved locally with the same hint attribute, RECEIVE direction and current timestamp as
        // the delete hint.
        String countent = getAddGroupFirstContent(im_accounts);
        EMMessage hintMessage = EMMessage.createTxtSendMessage(
                countent, mTargetGroudId);
        hintMessage.setAttribute("hint", "hinttype");
        hintMessage.setChatType(EMMessage.ChatType.GroupChat);
        hintMessage.setTo(mTargetGroudId);
        hintMessage.setUnread(false);
        hintMessage.setDirection(EMMessage.Direct.RECEIVE);
        hintMessage.setMsgTime(DateUtil.getCurrentMillis());
        EMClient.getInstance().chatManager().saveMessage(hintMessage);
    }

    /**
     * 获取群组提示语
     *
     * @param im_accounts
     * @return
     */
    private String getAddGroupFirstContent(String im_accounts) {
        ArrayList<UserEntity> userEntities = new ArrayList<UserEntity>();
        // Same comma split and name lookup as getdeleteGroupFirstContent.
        String[] accounts = im_accounts.split(",");
        for (int index = 0; index < accounts.length; index++) {
            userEntities.add(UserEntityUtil.getInstance().findUserByUserName(accounts[index]));
        }
        int size = userEntities.size();
        StringBuilder sb = new StringBuilder();
        // Same join as the delete hint: a fixed prefix, the names separated by ", ", then a fixed
        // suffix.
        sb.append("你邀请");
        for (int index = 0; index < size; index++) {
            if (index == size - 1) {
                sb.append(userEntities.get(index).getUser_name());
            } else {
                sb.append(userEntities.get(index).getUser_name() + ", ");
            }
        }
        sb.append("加入了群聊");
        return sb.toString();
    }

    /**
     * 创建群组
     *
     * @param group_name
     * @param user_accounts
     * @param desc
     */
    @AsyncMethod(withDialog = true)
    public void createGroup(String group_name, String user_accounts, String desc) {
        try {
            // The group is created through the backend. The SDK then reloads its groups and
            // conversations before the result goes under key 1.
            GroupEntity group = api.createGroup(group_name, user_accounts, desc);
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            mModel.put(1, group);
            sendMessage("onGroupCreated");
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    /**
     * 从sdk服务器获得群组信息
     *
     * @param groupId
     */
    @AsyncMethod(withDialog = false)
    public void getGroupInfoFromSDKServer(String groupId) {
        try {
            // Fetches the group from the SDK server and reloads the SDK's groups, then stores the
            // EMGroup under key 1.
            EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
            EMClient.getInstance().groupManager().loadAllGroups();
            mModel.put(1, group);
            sendMessage("getGroupInfoFromSDKServerCallBack");
        } catch (Exception e) {
            dealWithException(e);
        }
    }
}
