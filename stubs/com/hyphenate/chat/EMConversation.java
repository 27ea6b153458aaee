// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMConversation, written from the app's calls,
// never recalled from the maker's code.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages exchanged with one account or group, oldest first. This stand-in keeps every message in
 * memory, so "from DB" reads the same list. Every list it returns is a new ArrayList that the caller may
 * change.
 */
public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    static EMConversationType typeOf(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversationType.GroupChat;
        }
        return chatType == EMMessage.ChatType.ChatRoom ? EMConversationType.ChatRoom : EMConversationType.Chat;
    }

    /** Adds the message in time order, or does nothing when a message with its id is already here. */
    synchronized void insert(EMMessage message) {
        if (indexOf(message.getMsgId()) >= 0) {
            return;
        }
        int at = messages.size();
        while (at > 0 && messages.get(at - 1).getMsgTime() > message.getMsgTime()) {
            at--;
        }
        messages.add(at, message);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }

    /** The other account, or the group id. */
    public String getUserName() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Up to pageSize messages older than the one with startMsgId, oldest first; empty when it is unknown. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = indexOf(startMsgId);
        if (end < 0) {
            return new ArrayList<EMMessage>();
        }
        return new ArrayList<EMMessage>(messages.subList(Math.max(0, end - pageSize), end));
    }

    /** The message with that id, or null; markAsRead marks it read. */
    public synchronized EMMessage getMessage(String messageId, boolean markAsRead) {
        int at = indexOf(messageId);
        if (at < 0) {
            return null;
        }
        EMMessage message = messages.get(at);
        if (markAsRead) {
            message.setUnread(false);
        }
        return message;
    }

    /** The messages whose time lies in [startTime, endTime], oldest first, at most maxCount. */
    public synchronized List<EMMessage> searchMsgFromDB(long startTime, long endTime, int maxCount) {
        List<EMMessage> found = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            if (found.size() >= maxCount) {
                break;
            }
            if (message.getMsgTime() >= startTime && message.getMsgTime() <= endTime) {
                found.add(message);
            }
        }
        return found;
    }

    /** Received messages not read yet. */
    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread() && message.direct() == EMMessage.Direct.RECEIVE) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized void markMessageAsRead(String messageId) {
        getMessage(messageId, true);
    }

    public synchronized void removeMessage(String messageId) {
        int at = indexOf(messageId);
        if (at >= 0) {
            messages.remove(at);
        }
    }

    /** Deletes every message; the conversation itself stays. */
    public synchronized void clearAllMessages() {
        messages.clear();
    }
}
