// Part of the stand-in for the Hyphenate IM SDK 3.2.x, written from the app's calls, never recalled from the
// maker's code. Not an SDK class: it stands for the link to the IM server.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The way between accounts: the IM relay of the stub backend, over HTTP on 127.0.0.1 (its address is the
 * system property "hyphenate.relay", by default the stub backend's default port). Messages, group events and
 * group state live on the relay; a client fetches what waits for its account with a long poll and
 * acknowledges it with its next fetch. Image and voice files are uploaded to the relay's file store when sent.
 */
final class EMRelay {

    static final int OK = 0;
    static final int ERROR_NETWORK = 300;
    static final int ERROR_NOT_LOGGED_IN = 201;

    /** A group event fetched from the relay. */
    static final class GroupEvent {
        static final int ADDED = 1;
        static final int REMOVED = 2;
        static final int DESTROYED = 3;

        final int kind;
        final String groupId;
        final String groupName;
        final String inviter;

        GroupEvent(int kind, String groupId, String groupName, String inviter) {
            this.kind = kind;
            this.groupId = groupId;
            this.groupName = groupName;
            this.inviter = inviter;
        }
    }

    /** What one fetch brought: the items in order, and the sequence number that acknowledges them. */
    static final class Batch {
        final List<Object> items = new ArrayList<Object>();
        long last;
    }

    /** A call the relay answered with an error, or that did not reach it. */
    static final class RelayException extends Exception {
        final int code;

        RelayException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private EMRelay() {
    }

    private static String base() {
        return System.getProperty("hyphenate.relay", "http://127.0.0.1:8765");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Posts a form to the relay; answers the reply's data, or throws with the relay's (positive) error code. */
    private static Object call(String path, String... nameValues) throws RelayException {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < nameValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
                        .append(URLEncoder.encode(nameValues[i + 1] == null ? "" : nameValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(base() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            JSONObject reply = JSON.parseObject(new String(readAll(connection.getInputStream()), "UTF-8"));
            if (reply.getIntValue("code") < 0) {
                throw new RelayException(-reply.getIntValue("code"), reply.getString("desc"));
            }
            return reply.get("data");
        } catch (IOException e) {
            throw new RelayException(ERROR_NETWORK, e.toString());
        }
    }

    /** The error code of a call that returns nothing, OK when it went through. */
    private static int code(String path, String... nameValues) {
        try {
            call(path, nameValues);
            return OK;
        } catch (RelayException e) {
            return e.code;
        }
    }

    static int login(String account, String password) {
        return code("/im/login", "user", account, "password", password);
    }

    /** Uploads a file to the relay's file store; answers its address there. */
    static String upload(String path) throws RelayException {
        try {
            File file = new File(path);
            HttpURLConnection connection = (HttpURLConnection) new URL(base() + "/im/upload?name="
                    + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(readAll(new FileInputStream(file)));
            out.close();
            JSONObject reply = JSON.parseObject(new String(readAll(connection.getInputStream()), "UTF-8"));
            return reply.getJSONObject("data").getString("url");
        } catch (IOException e) {
            throw new RelayException(ERROR_NETWORK, e.toString());
        }
    }

    /** A message as the relay carries it. */
    private static JSONObject encode(EMMessage message) {
        JSONObject json = new JSONObject(true);
        json.put("msg_id", message.getMsgId());
        json.put("type", message.getType().name());
        json.put("chat_type", message.getChatType().name());
        json.put("from", message.getFrom());
        json.put("to", message.getTo());
        json.put("time", message.getMsgTime());
        json.put("attributes", message.attributes());
        EMMessageBody body = message.getBody();
        if (body instanceof EMTextMessageBody) {
            json.put("text", ((EMTextMessageBody) body).getMessage());
        } else if (body instanceof EMCmdMessageBody) {
            json.put("action", ((EMCmdMessageBody) body).action());
        } else if (body instanceof EMImageMessageBody) {
            EMImageMessageBody image = (EMImageMessageBody) body;
            json.put("url", image.getRemoteUrl());
            json.put("width", image.getWidth());
            json.put("height", image.getHeight());
        } else if (body instanceof EMVoiceMessageBody) {
            json.put("url", ((EMVoiceMessageBody) body).getRemoteUrl());
            json.put("length", ((EMVoiceMessageBody) body).getLength());
        } else if (body instanceof EMLocationMessageBody) {
            EMLocationMessageBody location = (EMLocationMessageBody) body;
            json.put("address", location.getAddress());
            json.put("latitude", location.getLatitude());
            json.put("longitude", location.getLongitude());
        }
        return json;
    }

    /** The receiver's copy of a carried message: received, unread, sent. */
    private static EMMessage decode(JSONObject json) {
        EMMessage.Type type = EMMessage.Type.valueOf(json.getString("type"));
        EMMessage message = EMMessage.createSendMessage(type);
        switch (type) {
            case TXT:
                message.addBody(new EMTextMessageBody(json.getString("text")));
                break;
            case CMD:
                message.addBody(new EMCmdMessageBody(json.getString("action")));
                break;
            case IMAGE:
                message.addBody(new EMImageMessageBody("", json.getString("url"), json.getIntValue("width"),
                        json.getIntValue("height")));
                break;
            case VOICE:
                message.addBody(new EMVoiceMessageBody("", json.getString("url"), json.getIntValue("length")));
                break;
            default:
                message.addBody(new EMLocationMessageBody(json.getString("address"), json.getDoubleValue("latitude"),
                        json.getDoubleValue("longitude")));
        }
        message.setMsgId(json.getString("msg_id"));
        message.setChatType(EMMessage.ChatType.valueOf(json.getString("chat_type")));
        message.setFrom(json.getString("from"));
        message.setTo(json.getString("to"));
        message.setMsgTime(json.getLongValue("time"));
        message.setDirection(EMMessage.Direct.RECEIVE);
        message.setUnread(true);
        message.setStatus(EMMessage.Status.SUCCESS);
        JSONObject attributes = json.getJSONObject("attributes");
        if (attributes != null) {
            for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
                message.setAttribute(attribute.getKey(), String.valueOf(attribute.getValue()));
            }
        }
        return message;
    }

    /**
     * Carries a message from its sender: a single chat to its receiver, a group message to every other member
     * that has not blocked the group.
     *
     * @return OK, or the error code of the send
     */
    static int send(EMMessage message) {
        return code("/im/send", "message", encode(message).toJSONString());
    }

    /**
     * Acknowledges what was fetched up to ack, then waits up to waitMillis for what waits for the account
     * (EMMessage copies and GroupEvents), in the order it was posted.
     */
    static Batch fetch(String account, long ack, long waitMillis) throws RelayException {
        Batch batch = new Batch();
        batch.last = ack;
        JSONArray entries = (JSONArray) call("/im/fetch", "user", account, "ack", String.valueOf(ack),
                "wait", String.valueOf(waitMillis));
        for (int i = 0; i < entries.size(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            batch.last = Math.max(batch.last, entry.getLongValue("seq"));
            if (entry.containsKey("message")) {
                batch.items.add(decode(entry.getJSONObject("message")));
                continue;
            }
            JSONObject event = entry.getJSONObject("event");
            String kind = event.getString("kind");
            batch.items.add(new GroupEvent("added".equals(kind) ? GroupEvent.ADDED
                    : "removed".equals(kind) ? GroupEvent.REMOVED : GroupEvent.DESTROYED,
                    event.getString("group_id"), event.getString("group_name"), event.getString("inviter")));
        }
        return batch;
    }

    private static EMGroup group(JSONObject row) {
        return new EMGroup(row.getString("id"), row.getString("name"), row.getString("owner"),
                row.getBooleanValue("blocked"));
    }

    /** The group as the account sees it; throws when it does not exist or the account is not a member. */
    static EMGroup group(String groupId, String account) throws RelayException {
        return group((JSONObject) call("/im/group", "user", account, "group_id", groupId));
    }

    static List<EMGroup> joinedGroups(String account) throws RelayException {
        JSONArray rows = (JSONArray) call("/im/groups", "user", account);
        List<EMGroup> joined = new ArrayList<EMGroup>();
        for (int i = 0; i < rows.size(); i++) {
            joined.add(group(rows.getJSONObject(i)));
        }
        return joined;
    }

    static int changeGroupName(String account, String groupId, String name) {
        return code("/im/groupName", "user", account, "group_id", groupId, "name", name);
    }

    static int blockGroupMessage(String account, String groupId, boolean block) {
        return code("/im/block", "user", account, "group_id", groupId, "block", block ? "1" : "0");
    }

    /** A member other than the owner leaves. */
    static int leaveGroup(String account, String groupId) {
        return code("/im/leave", "user", account, "group_id", groupId);
    }

    /** The owner dissolves the group; every other member is told. */
    static int destroyGroup(String account, String groupId) {
        return code("/im/destroy", "user", account, "group_id", groupId);
    }
}
