// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMMessage, written from the app's calls,
// never recalled from the maker's code.
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One chat message. The create*SendMessage factories make an outgoing message from the signed-in account
 * ("" before login) with a new id, the current time, status CREATE, single chat, read. The stored messages
 * are these very objects, so a setter on a stored message changes the stored state.
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, LOCATION, VOICE, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    /** Error code of getStringAttribute when the attribute is absent. */
    static final int ATTRIBUTE_NOT_FOUND = 500;

    private final Type type;
    private EMMessageBody body;
    private String msgId;
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private Direct direct = Direct.SEND;
    private long msgTime;
    private boolean unread;
    private Status status = Status.CREATE;
    private EMCallBack messageStatusCallback;
    private final Map<String, String> attributes = new HashMap<String, String>();

    private EMMessage(Type type) {
        this.type = type;
        this.msgId = UUID.randomUUID().toString();
        String me = EMClient.getInstance().getCurrentUser();
        this.from = me == null ? "" : me;
        this.msgTime = System.currentTimeMillis();
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    private static EMMessage create(Type type, EMMessageBody body, String to) {
        EMMessage message = new EMMessage(type);
        message.body = body;
        message.to = to;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return create(Type.TXT, new EMTextMessageBody(content), to);
    }

    /**
     * sendOriginalImage is ignored here; in the SDK, false has the image compressed before it is
     * sent.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        return create(Type.IMAGE, new EMImageMessageBody(filePath, "", Math.max(bounds.outWidth, 0),
                Math.max(bounds.outHeight, 0)), to);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        return create(Type.VOICE, new EMVoiceMessageBody(filePath, "", timeLength), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress,
                                                      String to) {
        return create(Type.LOCATION, new EMLocationMessageBody(locationAddress, latitude, longitude), to);
    }

    /** A copy of the attributes. */
    Map<String, String> attributes() {
        synchronized (attributes) {
            return new HashMap<String, String>(attributes);
        }
    }

    /**
     * The conversation this message belongs to: the group for group messages, else the other account.
     */
    String conversationId() {
        if (chatType != ChatType.Chat) {
            return to;
        }
        return direct == Direct.RECEIVE ? from : to;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The receiving account or group, the same as setTo. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** Called once a send ends (onSuccess or onError), on the SDK's worker thread. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    public void setAttribute(String name, String value) {
        synchronized (attributes) {
            attributes.put(name, value);
        }
    }

    /**
     * @throws HyphenateException when the message has no attribute of that name
     */
    public String getStringAttribute(String name) throws HyphenateException {
        synchronized (attributes) {
            if (!attributes.containsKey(name)) {
                throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + name + " not found");
            }
            return attributes.get(name);
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
