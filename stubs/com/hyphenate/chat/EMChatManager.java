// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMChatManager, written from the app's calls,
// never recalled from the maker's code.
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations of the signed-in account, kept in memory per account (those saved before any login are kept
 * under "" and joined to the first account that logs in), sending through EMRelay, and the message listeners.
 */
public class EMChatManager {

    private static final String TAG = "EMChatManager";
    private static final String NOBODY = "";

    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> accounts = new HashMap<String, Map<String, EMConversation>>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** The conversations of the signed-in account (of nobody before login). */
    private Map<String, EMConversation> conversations() {
        String me = client.getCurrentUser();
        String key = me == null ? NOBODY : me;
        synchronized (accounts) {
            Map<String, EMConversation> map = accounts.get(key);
            if (map == null) {
                map = new LinkedHashMap<String, EMConversation>();
                accounts.put(key, map);
            }
            return map;
        }
    }

    /** Moves what was saved before any login into the account's conversations. */
    void joinTemporary(String account) {
        List<EMConversation> saved;
        synchronized (accounts) {
            Map<String, EMConversation> temporary = accounts.remove(NOBODY);
            if (temporary == null) {
                return;
            }
            saved = new ArrayList<EMConversation>(temporary.values());
        }
        for (EMConversation conversation : saved) {
            for (EMMessage message : conversation.getAllMessages()) {
                store(message);
            }
        }
    }

    /** Adds a message to its conversation of the signed-in account, creating the conversation. */
    private void store(EMMessage message) {
        Map<String, EMConversation> map = conversations();
        String id = message.conversationId();
        EMConversation conversation;
        synchronized (accounts) {
            conversation = map.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id, EMConversation.typeOf(message.getChatType()));
                map.put(id, conversation);
            }
        }
        conversation.insert(message);
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends from the signed-in account: the message gets an id and time if it has none, is stored in its
     * conversation (command messages are not) and goes INPROGRESS; on the worker thread it then goes to the
     * relay, becomes SUCCESS or FAIL, and its status callback is called. Sending a stored message again (after
     * a failure) keeps its one row.
     */
    public void sendMessage(final EMMessage message) {
        final String me = client.getCurrentUser();
        if (me != null) {
            message.setFrom(me);
        }
        if (message.getMsgId() == null || message.getMsgId().isEmpty()) {
            message.setMsgId(UUID.randomUUID().toString());
        }
        if (message.getMsgTime() == 0) {
            message.setMsgTime(System.currentTimeMillis());
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getType() != EMMessage.Type.CMD) {
            store(message);
        }
        client.execute(new Runnable() {
            @Override
            public void run() {
                int code = me == null ? EMRelay.ERROR_NOT_LOGGED_IN : upload(message);
                if (code == EMRelay.OK) {
                    code = EMRelay.send(message);
                }
                message.setStatus(code == EMRelay.OK ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
                client.log("sent " + message + ": " + code);
                EMCallBack callback = message.getMessageStatusCallback();
                if (callback == null) {
                    return;
                }
                if (code == EMRelay.OK) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, "message not sent");
                }
            }
        });
    }

    /** Puts an image's or voice clip's file into the relay's file store, once; answers the error code. */
    private static int upload(EMMessage message) {
        // onProgress is never called here, unlike the SDK, which reports upload progress of
        // attachments through it.
        try {
            EMMessageBody body = message.getBody();
            if (body instanceof EMImageMessageBody && ((EMImageMessageBody) body).getRemoteUrl().isEmpty()) {
                ((EMImageMessageBody) body).setRemoteUrl(EMRelay.upload(((EMImageMessageBody) body).getLocalUrl()));
            } else if (body instanceof EMVoiceMessageBody && ((EMVoiceMessageBody) body).getRemoteUrl().isEmpty()) {
                ((EMVoiceMessageBody) body).setRemoteUrl(EMRelay.upload(((EMVoiceMessageBody) body).getLocalUrl()));
            }
            return EMRelay.OK;
        } catch (EMRelay.RelayException e) {
            return e.code;
        }
    }

    /** Stores a message without sending it, creating its conversation; works before login too. */
    public void saveMessage(EMMessage message) {
        store(message);
    }

    /** The conversation with that account or group, or null when there is none. */
    public EMConversation getConversation(String id) {
        synchronized (accounts) {
            return conversations().get(id);
        }
    }

    /** The conversation with that id and type, or null when there is none. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        EMConversation conversation = getConversation(id);
        return conversation != null && conversation.getType() == type ? conversation : null;
    }

    /** A new map of the signed-in account's conversations by id. */
    public Map<String, EMConversation> getAllConversations() {
        synchronized (accounts) {
            return new LinkedHashMap<String, EMConversation>(conversations());
        }
    }

    /** The conversations are always in memory here, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** Drops the conversation (and so its messages); false when there was none. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation conversation;
        synchronized (accounts) {
            conversation = conversations().remove(id);
        }
        if (conversation != null && deleteMessages) {
            conversation.clearAllMessages();
        }
        return conversation != null;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    /** Received messages not read yet, over all conversations of the signed-in account. */
    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * On the worker thread: what the relay brought for the signed-in account; stores each message and tells
     * the listeners, one message per call; hands group events to the group manager.
     */
    void deliver(List<Object> items) {
        for (Object item : items) {
            if (item instanceof EMRelay.GroupEvent) {
                client.groupManager().onEvent((EMRelay.GroupEvent) item);
                continue;
            }
            EMMessage message = (EMMessage) item;
            boolean command = message.getType() == EMMessage.Type.CMD;
            if (!command) {
                store(message);
            }
            // The SDK may pass several messages in one list; this stub always passes exactly one.
            List<EMMessage> batch = new ArrayList<EMMessage>();
            batch.add(message);
            for (EMMessageListener listener : listeners) {
                try {
                    if (command) {
                        listener.onCmdMessageReceived(batch);
                    } else {
                        listener.onMessageReceived(batch);
                    }
                } catch (RuntimeException e) {
                    Log.e(TAG, "message listener failed", e);
                }
            }
        }
    }
}
