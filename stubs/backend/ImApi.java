/*
 * Part of the stub backend: the IM relay that the Hyphenate stand-in (stubs/com/hyphenate) talks to over HTTP,
 * and the app's chat group endpoints (/chat/createGroup, addGroupMembers, removeGroupMembers, getGroupUsers),
 * which change the same groups. The IM accounts are the agents' im_account/im_password. Messages and group
 * events wait in a mailbox per account until that account's client fetches them (a long poll) and acknowledges
 * them with its next fetch. Uploaded images and voice clips are kept in a temporary directory and served under
 * /im/files/. Relay errors are the IM error codes, negated.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class ImApi {

    private static final int USER_NOT_FOUND = -204;
    private static final int INVALID_PASSWORD = -202;
    private static final int GROUP_INVALID = -600;
    private static final int NOT_MEMBER = -602;
    private static final int PERMISSION_DENIED = -603;

    private static final class Group {
        final String id;
        final String owner;
        String name;
        final Set<String> members = new LinkedHashSet<String>();
        final Set<String> blocked = new HashSet<String>();

        Group(String id, String owner, String name) {
            this.id = id;
            this.owner = owner;
            this.name = name;
        }
    }

    private final StubBackend backend;
    private final JSONArray agents;
    private final File files;
    private final Object lock = new Object();
    private final Map<String, List<JSONObject>> mailboxes = new HashMap<String, List<JSONObject>>();
    private final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    private long sequence;

    private ImApi(StubBackend backend, JSONArray agents) throws IOException {
        this.backend = backend;
        this.agents = agents;
        files = Files.createTempDirectory("im-files").toFile();
        files.deleteOnExit();
    }

    static void register(StubBackend backend, JSONArray agents, Map<String, StubBackend.Endpoint> endpoints,
                         HttpServer server) throws IOException {
        final ImApi api = new ImApi(backend, agents);
        endpoints.put("/im/login", api::login);
        endpoints.put("/im/send", api::send);
        endpoints.put("/im/fetch", api::fetch);
        endpoints.put("/im/group", api::group);
        endpoints.put("/im/groups", api::joinedGroups);
        endpoints.put("/im/groupName", api::changeGroupName);
        endpoints.put("/im/block", api::block);
        endpoints.put("/im/leave", api::leave);
        endpoints.put("/im/destroy", api::destroy);
        endpoints.put("/chat/createGroup", api::createGroup);
        endpoints.put("/chat/addGroupMembers", api::addGroupMembers);
        endpoints.put("/chat/removeGroupMembers", api::removeGroupMembers);
        endpoints.put("/chat/getGroupUsers", api::getGroupUsers);
        server.createContext("/im/upload", api::upload);
        server.createContext("/im/files/", api::download);
    }

    // ---------------------------------------------------------------- relay

    private Object login(StubBackend.Request request) throws StubBackend.Failure {
        for (Object o : agents) {
            JSONObject agent = (JSONObject) o;
            if (request.param("user").equals(agent.getString("im_account"))) {
                if (!request.param("password").equals(agent.getString("im_password"))) {
                    throw new StubBackend.Failure(INVALID_PASSWORD, "invalid password");
                }
                return null;
            }
        }
        throw new StubBackend.Failure(USER_NOT_FOUND, "user not found");
    }

    /** Queues an item for an account and wakes its waiting fetch. Call with the lock held. */
    private void post(String account, String kind, JSONObject item) {
        List<JSONObject> box = mailboxes.get(account);
        if (box == null) {
            box = new ArrayList<JSONObject>();
            mailboxes.put(account, box);
        }
        JSONObject entry = new JSONObject(true);
        entry.put("seq", ++sequence);
        entry.put(kind, item);
        box.add(entry);
        lock.notifyAll();
    }

    private void postEvent(String account, String kind, Group group, String inviter) {
        JSONObject event = new JSONObject(true);
        event.put("kind", kind);
        event.put("group_id", group.id);
        event.put("group_name", group.name);
        event.put("inviter", inviter);
        post(account, "event", event);
    }

    /** A single chat to its receiver; a group message to each other member that has not blocked the group. */
    private Object send(StubBackend.Request request) throws StubBackend.Failure {
        JSONObject message = JSON.parseObject(request.param("message"));
        String from = message.getString("from");
        synchronized (lock) {
            if ("Chat".equals(message.getString("chat_type"))) {
                post(message.getString("to"), "message", message);
                return null;
            }
            Group group = check(message.getString("to"), from, false);
            for (String member : group.members) {
                if (!member.equals(from) && !group.blocked.contains(member)) {
                    post(member, "message", message);
                }
            }
        }
        return null;
    }

    /** Drops what the client acknowledged (seq up to "ack"), then waits up to "wait" ms for anything new. */
    private Object fetch(StubBackend.Request request) {
        String user = request.param("user");
        long ack = Long.parseLong(request.param("ack"));
        long end = System.currentTimeMillis() + Math.min(Long.parseLong(request.param("wait")), 5000);
        synchronized (lock) {
            List<JSONObject> box = mailboxes.get(user);
            if (box != null) {
                for (Iterator<JSONObject> it = box.iterator(); it.hasNext(); ) {
                    if (it.next().getLongValue("seq") <= ack) {
                        it.remove();
                    }
                }
            }
            long left;
            while ((box = mailboxes.get(user)) == null || box.isEmpty()) {
                left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return new JSONArray();
                }
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    return new JSONArray();
                }
            }
            return new JSONArray(new ArrayList<Object>(box));
        }
    }

    /** The group; the account must be a member (and its owner when ownerOnly). Call with the lock held. */
    private Group check(String groupId, String account, boolean ownerOnly) throws StubBackend.Failure {
        Group group = groups.get(groupId);
        if (group == null) {
            throw new StubBackend.Failure(GROUP_INVALID, "group not found");
        }
        if (!group.members.contains(account)) {
            throw new StubBackend.Failure(NOT_MEMBER, "not a member");
        }
        if (ownerOnly && !group.owner.equals(account)) {
            throw new StubBackend.Failure(PERMISSION_DENIED, "permission denied");
        }
        return group;
    }

    private JSONObject groupRow(Group group, String account) {
        JSONObject row = new JSONObject(true);
        row.put("id", group.id);
        row.put("name", group.name);
        row.put("owner", group.owner);
        row.put("blocked", group.blocked.contains(account));
        return row;
    }

    private Object group(StubBackend.Request request) throws StubBackend.Failure {
        synchronized (lock) {
            return groupRow(check(request.param("group_id"), request.param("user"), false), request.param("user"));
        }
    }

    private Object joinedGroups(StubBackend.Request request) {
        JSONArray list = new JSONArray();
        synchronized (lock) {
            for (Group group : groups.values()) {
                if (group.members.contains(request.param("user"))) {
                    list.add(groupRow(group, request.param("user")));
                }
            }
        }
        return list;
    }

    private Object changeGroupName(StubBackend.Request request) throws StubBackend.Failure {
        synchronized (lock) {
            check(request.param("group_id"), request.param("user"), true).name = request.param("name");
        }
        return null;
    }

    private Object block(StubBackend.Request request) throws StubBackend.Failure {
        synchronized (lock) {
            Group group = check(request.param("group_id"), request.param("user"), false);
            if ("1".equals(request.param("block"))) {
                group.blocked.add(request.param("user"));
            } else {
                group.blocked.remove(request.param("user"));
            }
        }
        return null;
    }

    /** A member other than the owner leaves. */
    private Object leave(StubBackend.Request request) throws StubBackend.Failure {
        String user = request.param("user");
        synchronized (lock) {
            Group group = check(request.param("group_id"), user, false);
            if (group.owner.equals(user)) {
                throw new StubBackend.Failure(PERMISSION_DENIED, "the owner cannot leave");
            }
            group.members.remove(user);
            group.blocked.remove(user);
        }
        return null;
    }

    /** The owner dissolves the group; every other member is told. */
    private Object destroy(StubBackend.Request request) throws StubBackend.Failure {
        String user = request.param("user");
        synchronized (lock) {
            Group group = check(request.param("group_id"), user, true);
            groups.remove(group.id);
            for (String member : group.members) {
                if (!member.equals(user)) {
                    postEvent(member, "destroyed", group, user);
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- the app's group endpoints

    private static List<String> accounts(String commaSeparated) {
        List<String> list = new ArrayList<String>();
        for (String account : commaSeparated.split(",")) {
            if (!account.trim().isEmpty()) {
                list.add(account.trim());
            }
        }
        return list;
    }

    /** Adds the accounts; each one new to the group is told it joined. Call with the lock held. */
    private List<String> add(Group group, List<String> accounts) {
        List<String> added = new ArrayList<String>();
        for (String account : accounts) {
            if (group.members.add(account)) {
                added.add(account);
                postEvent(account, "added", group, group.owner);
            }
        }
        return added;
    }

    /** The caller (token) owns the new group; the listed accounts join it. */
    private Object createGroup(StubBackend.Request request) throws StubBackend.Failure {
        String owner = request.agent().getString("im_account");
        Group group = new Group(UUID.randomUUID().toString().replace("-", "").substring(0, 16), owner,
                request.param("group_name"));
        synchronized (lock) {
            group.members.add(owner);
            groups.put(group.id, group);
            add(group, accounts(request.param("user_accounts")));
        }
        JSONObject data = new JSONObject(true);
        data.put("group_id", group.id);
        return data;
    }

    private Group ownGroup(StubBackend.Request request) throws StubBackend.Failure {
        return check(request.param("group_id"), request.agent().getString("im_account"), false);
    }

    private Object addGroupMembers(StubBackend.Request request) throws StubBackend.Failure {
        JSONObject data = new JSONObject(true);
        synchronized (lock) {
            Group group = ownGroup(request);
            data.put("groupid", group.id);
            data.put("newmembers", add(group, accounts(request.param("user_accounts"))));
        }
        return data;
    }

    /** Removes the accounts (never the owner); each one removed is told. */
    private Object removeGroupMembers(StubBackend.Request request) throws StubBackend.Failure {
        JSONArray results = new JSONArray();
        synchronized (lock) {
            Group group = ownGroup(request);
            for (String account : accounts(request.param("user_accounts"))) {
                boolean removed = !account.equals(group.owner) && group.members.remove(account);
                if (removed) {
                    group.blocked.remove(account);
                    postEvent(account, "removed", group, group.owner);
                }
                JSONObject row = new JSONObject(true);
                row.put("user", account);
                row.put("result", removed);
                results.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("data", results);
        return data;
    }

    /** The members, owner first. */
    private Object getGroupUsers(StubBackend.Request request) throws StubBackend.Failure {
        JSONArray list = new JSONArray();
        synchronized (lock) {
            for (String member : ownGroup(request).members) {
                JSONObject row = new JSONObject(true);
                row.put("account", member);
                list.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("data", list);
        return data;
    }

    // ---------------------------------------------------------------- file store

    /** POST /im/upload?name=x.jpg with the file as the body: {"code":0,"data":{"url":...}}. */
    private void upload(HttpExchange exchange) throws IOException {
        try {
            String query = exchange.getRequestURI().getQuery();
            String name = query != null && query.startsWith("name=") ? new File(query.substring(5)).getName() : "";
            int dot = name.lastIndexOf('.');
            String stored = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : name.substring(dot));
            Files.write(new File(files, stored).toPath(), StubBackend.readAll(exchange.getRequestBody()));
            JSONObject data = new JSONObject(true);
            data.put("url", backend.url() + "/im/files/" + stored);
            JSONObject reply = new JSONObject(true);
            reply.put("code", 0);
            reply.put("data", data);
            StubBackend.sendJson(exchange, reply);
        } finally {
            exchange.close();
        }
    }

    private void download(HttpExchange exchange) throws IOException {
        try {
            File file = new File(files, new File(exchange.getRequestURI().getPath()).getName());
            StubBackend.send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0],
                    "application/octet-stream");
        } finally {
            exchange.close();
        }
    }
}
