// Part of the stand-in for the Hyphenate IM SDK 3.2.x, written from the app's calls, never recalled from the
// maker's code. Not an SDK class: it stands for the IM server and the link to it.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The one way between accounts: sent messages, group events and group state pass through here. This
 * implementation lives inside the process: a mailbox per account holds what has not been delivered yet, and a
 * mailbox of the signed-in account is handed to EMClient at once (EMClient delivers it on its worker thread).
 * What is posted to another account waits until that account logs in in this process.
 * <p>
 * Client side (package-private): send, fetch and the group calls of EMGroupManager. Server side (public): the
 * calls that the backend's group endpoints and system pushes make.
 */
public final class EMRelay {

    static final int OK = 0;
    static final int ERROR_NOT_LOGGED_IN = 201;
    static final int ERROR_GROUP_INVALID = 600;
    static final int ERROR_NOT_MEMBER = 602;
    static final int ERROR_PERMISSION_DENIED = 603;

    /** A group event waiting in a mailbox. */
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

    private static final Object LOCK = new Object();
    private static final Map<String, List<Object>> mailboxes = new HashMap<String, List<Object>>();
    private static final Map<String, Group> groups = new HashMap<String, Group>();

    private EMRelay() {
    }

    /** Queues an item for an account and wakes the client when that account is the signed-in one. */
    private static void post(String account, Object item) {
        synchronized (LOCK) {
            List<Object> box = mailboxes.get(account);
            if (box == null) {
                box = new ArrayList<Object>();
                mailboxes.put(account, box);
            }
            box.add(item);
        }
        EMClient.getInstance().onRelayPosted(account);
    }

    /**
     * Carries a message from its sender: a single chat to its receiver, a group message to every other member
     * that has not blocked the group. Each receiver gets its own copy.
     *
     * @return OK, or the error code of the send
     */
    static int send(EMMessage message) {
        List<String> receivers = new ArrayList<String>();
        synchronized (LOCK) {
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                receivers.add(message.getTo());
            } else {
                Group group = groups.get(message.getTo());
                if (group == null) {
                    return ERROR_GROUP_INVALID;
                }
                if (!group.members.contains(message.getFrom())) {
                    return ERROR_NOT_MEMBER;
                }
                for (String member : group.members) {
                    if (!member.equals(message.getFrom()) && !group.blocked.contains(member)) {
                        receivers.add(member);
                    }
                }
            }
        }
        for (String receiver : receivers) {
            post(receiver, message.copyForReceiver());
        }
        return OK;
    }

    /** Takes what waits for the account (EMMessage copies and GroupEvents), in the order it was posted. */
    static List<Object> fetch(String account) {
        synchronized (LOCK) {
            List<Object> box = mailboxes.remove(account);
            return box == null ? new ArrayList<Object>() : box;
        }
    }

    private static EMGroup snapshot(Group group, String account) {
        return new EMGroup(group.id, group.name, group.owner, group.blocked.contains(account));
    }

    /** The group as the account sees it, or null when it does not exist or the account is not a member. */
    static EMGroup group(String groupId, String account) {
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            return group == null || !group.members.contains(account) ? null : snapshot(group, account);
        }
    }

    static List<EMGroup> joinedGroups(String account) {
        List<EMGroup> joined = new ArrayList<EMGroup>();
        synchronized (LOCK) {
            for (Group group : groups.values()) {
                if (group.members.contains(account)) {
                    joined.add(snapshot(group, account));
                }
            }
        }
        return joined;
    }

    /** Checks that the group exists and the account is a member (and its owner, when ownerOnly). */
    private static int check(Group group, String account, boolean ownerOnly) {
        if (group == null) {
            return ERROR_GROUP_INVALID;
        }
        if (!group.members.contains(account)) {
            return ERROR_NOT_MEMBER;
        }
        return ownerOnly && !group.owner.equals(account) ? ERROR_PERMISSION_DENIED : OK;
    }

    static int changeGroupName(String account, String groupId, String name) {
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            int code = check(group, account, true);
            if (code == OK) {
                group.name = name;
            }
            return code;
        }
    }

    static int blockGroupMessage(String account, String groupId, boolean block) {
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            int code = check(group, account, false);
            if (code == OK && block) {
                group.blocked.add(account);
            } else if (code == OK) {
                group.blocked.remove(account);
            }
            return code;
        }
    }

    /** A member other than the owner leaves. */
    static int leaveGroup(String account, String groupId) {
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            int code = check(group, account, false);
            if (code == OK && group.owner.equals(account)) {
                return ERROR_PERMISSION_DENIED;
            }
            if (code == OK) {
                group.members.remove(account);
                group.blocked.remove(account);
            }
            return code;
        }
    }

    /** The owner dissolves the group; every other member is told. */
    static int destroyGroup(String account, String groupId) {
        List<String> others = new ArrayList<String>();
        Group group;
        synchronized (LOCK) {
            group = groups.get(groupId);
            int code = check(group, account, true);
            if (code != OK) {
                return code;
            }
            groups.remove(groupId);
            others.addAll(group.members);
            others.remove(account);
        }
        for (String member : others) {
            post(member, new GroupEvent(GroupEvent.DESTROYED, group.id, group.name, account));
        }
        return OK;
    }

    /**
     * Server side: makes a group owned by owner with the given members (the owner is always one); each member
     * but the owner is told it joined.
     *
     * @return the new group's id
     */
    public static String createGroup(String owner, String name, List<String> members, String desc) {
        Group group = new Group(UUID.randomUUID().toString().replace("-", "").substring(0, 16), owner, name);
        synchronized (LOCK) {
            group.members.add(owner);
            groups.put(group.id, group);
        }
        addMembers(group.id, members);
        return group.id;
    }

    /**
     * Server side: adds accounts to a group; each one new to it is told it joined.
     *
     * @return the accounts that were not members before (empty for an unknown group)
     */
    public static List<String> addMembers(String groupId, List<String> accounts) {
        List<String> added = new ArrayList<String>();
        Group group;
        synchronized (LOCK) {
            group = groups.get(groupId);
            if (group == null) {
                return added;
            }
            for (String account : accounts) {
                if (group.members.add(account)) {
                    added.add(account);
                }
            }
        }
        for (String account : added) {
            post(account, new GroupEvent(GroupEvent.ADDED, group.id, group.name, group.owner));
        }
        return added;
    }

    /**
     * Server side: removes accounts (never the owner) from a group; each one removed is told.
     *
     * @return the accounts that were removed
     */
    public static List<String> removeMembers(String groupId, List<String> accounts) {
        List<String> removed = new ArrayList<String>();
        Group group;
        synchronized (LOCK) {
            group = groups.get(groupId);
            if (group == null) {
                return removed;
            }
            for (String account : accounts) {
                if (!account.equals(group.owner) && group.members.remove(account)) {
                    group.blocked.remove(account);
                    removed.add(account);
                }
            }
        }
        for (String account : removed) {
            post(account, new GroupEvent(GroupEvent.REMOVED, group.id, group.name, group.owner));
        }
        return removed;
    }

    /** Server side: the members of a group, owner first, or null for an unknown group. */
    public static List<String> members(String groupId) {
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            return group == null ? null : new ArrayList<String>(group.members);
        }
    }

    /** Server side: a system command message (EMCmdMessageBody action, string attributes) to one account. */
    public static void pushCmd(String from, String to, String action, Map<String, String> attributes) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.addBody(new EMCmdMessageBody(action));
        message.setFrom(from);
        message.setTo(to);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            message.setAttribute(attribute.getKey(), attribute.getValue());
        }
        send(message);
    }
}
