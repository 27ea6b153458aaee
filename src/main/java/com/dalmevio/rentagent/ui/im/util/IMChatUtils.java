package com.dalmevio.rentagent.ui.im.util;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

public class IMChatUtils {

    private static IMChatUtils instance;

    private IMChatUtils() {

    }

    /**
     * Synchronized so that two threads calling this at the same time cannot each create a separate
     * instance.
     */
    public synchronized static IMChatUtils getInstance() {
        if (instance == null) {
            instance = new IMChatUtils();
        }
        return instance;
    }

    /**
     * 获取环信的会话未读消息数
     */
    public int getUnreadMsgount(String targetImAccount) {

        // The conversation is used without a null check, so an account with no conversation ends
        // in a NullPointerException here, unlike clearUserUnreadMsg.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(targetImAccount);
        return conversation.getUnreadMsgCount();
    }

    /**
     * 清除当前人的所有未读消息
     */
    public void clearUserUnreadMsg(String targetImAccount) {
        EMConversation conversation = getEMConversion(targetImAccount);
        // An unknown account has no conversation, so nothing is marked read and the call is
        // skipped.
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }

    }

    /**
     * 清除当前人的某一条未读消息
     */
    public void clearOneUnreadMsg(String targetImAccount, String msgId) {
        EMConversation conversation = getEMConversion(targetImAccount);
        // There is no null check here, so this method, getAllIMMessage and
        // deleteConversationChatRecord expect the conversation to exist.
        conversation.markMessageAsRead(msgId);

    }

    /**
     * 清除全部未读消息
     */
    public void clearAllUnreadMsg() {
        EMClient.getInstance().chatManager().markAllConversationsAsRead();
    }

    /**
     * 获取当前会话的全部聊天记录
     */
    public List<EMMessage> getAllIMMessage(String targetImAccount) {
        EMConversation conversation = getEMConversion(targetImAccount);
        return conversation.getAllMessages();
    }

    /**
     * 删除当前会话的某一条聊天记录
     */
    public void deleteConversationChatRecord(String targetImAccount, String msgId) {
        EMConversation conversation = getEMConversion(targetImAccount);
        conversation.removeMessage(msgId);

    }

    private EMConversation getEMConversion(String targetImAccount) {
        return EMClient.getInstance().chatManager().getConversation(targetImAccount);
    }

}
