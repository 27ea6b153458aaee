// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMGroupManager, written from the app's calls,
// never recalled from the maker's code.
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in account's groups: a local copy of what EMRelay holds, the group calls (asynchronous ones run
 * on the worker thread), and the group listeners. Leaving, being removed from or dissolving a group drops its
 * local copy and its conversation.
 */
public class EMGroupManager {

    private static final String TAG = "EMGroupManager";

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<EMGroupChangeListener>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    void clearCache() {
        synchronized (groups) {
            groups.clear();
        }
    }

    private void forget(String groupId) {
        synchronized (groups) {
            groups.remove(groupId);
        }
        client.chatManager().deleteConversation(groupId, true);
    }

    /** Reloads the local copy of the groups the signed-in account belongs to. */
    public void loadAllGroups() {
        String me = client.getCurrentUser();
        List<EMGroup> joined;
        try {
            joined = me == null ? new ArrayList<EMGroup>() : EMRelay.joinedGroups(me);
        } catch (EMRelay.RelayException e) {
            Log.e(TAG, "groups not loaded: " + e.getMessage());
            return;
        }
        synchronized (groups) {
            groups.clear();
            for (EMGroup group : joined) {
                groups.put(group.getGroupId(), group);
            }
        }
    }

    /** The local copy of the group, read from the relay when it is not there yet; null when not a member. */
    public EMGroup getGroup(String groupId) {
        synchronized (groups) {
            EMGroup group = groups.get(groupId);
            if (group != null) {
                return group;
            }
        }
        // The SDK's getGroup reads only the local copy and gives null until the groups are loaded;
        // this stub asks the relay instead.
        try {
            return getGroupFromServer(groupId);
        } catch (HyphenateException e) {
            return null;
        }
    }

    public List<EMGroup> getAllGroups() {
        synchronized (groups) {
            return new ArrayList<EMGroup>(groups.values());
        }
    }

    /**
     * @throws HyphenateException when nobody is signed in, the group does not exist or the account is not in it
     */
    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        String me = client.getCurrentUser();
        if (me == null) {
            throw new HyphenateException(EMRelay.ERROR_NOT_LOGGED_IN, "not logged in");
        }
        EMGroup group;
        try {
            group = EMRelay.group(groupId, me);
        } catch (EMRelay.RelayException e) {
            throw new HyphenateException(e.code, e.getMessage());
        }
        synchronized (groups) {
            groups.put(groupId, group);
        }
        return group;
    }

    public void asyncGetGroupFromServer(final String groupId, final EMValueCallBack<EMGroup> callback) {
        client.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EMGroup group = getGroupFromServer(groupId);
                    callback.onSuccess(group);
                } catch (HyphenateException e) {
                    callback.onError(e.getErrorCode(), e.getMessage());
                }
            }
        });
    }

    public void asyncGetJoinedGroupsFromServer(final EMValueCallBack<List<EMGroup>> callback) {
        client.execute(new Runnable() {
            @Override
            public void run() {
                if (client.getCurrentUser() == null) {
                    callback.onError(EMRelay.ERROR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                loadAllGroups();
                callback.onSuccess(getAllGroups());
            }
        });
    }

    /** Calls the relay with the signed-in account on the worker thread, then reports its code. */
    private abstract class Call implements Runnable {
        private final String groupId;
        private final EMCallBack callback;

        Call(String groupId, EMCallBack callback) {
            this.groupId = groupId;
            this.callback = callback;
        }

        abstract int call(String me, String groupId);

        /** After a successful call: refresh the local copy; dropping it instead where the account left. */
        void done(String groupId) {
            try {
                getGroupFromServer(groupId);
            } catch (HyphenateException e) {
                forget(groupId);
            }
        }

        @Override
        public void run() {
            String me = client.getCurrentUser();
            int code = me == null ? EMRelay.ERROR_NOT_LOGGED_IN : call(me, groupId);
            if (code != EMRelay.OK) {
                callback.onError(code, "group call refused");
                return;
            }
            done(groupId);
            callback.onSuccess();
        }
    }

    /** Renames the group; only its owner may. */
    public void asyncChangeGroupName(final String groupId, final String changedGroupName, EMCallBack callback) {
        client.execute(new Call(groupId, callback) {
            @Override
            int call(String me, String groupId) {
                return EMRelay.changeGroupName(me, groupId, changedGroupName);
            }
        });
    }

    /** The signed-in account stops getting the group's messages. */
    public void asyncBlockGroupMessage(String groupId, EMCallBack callback) {
        client.execute(new Call(groupId, callback) {
            @Override
            int call(String me, String groupId) {
                return EMRelay.blockGroupMessage(me, groupId, true);
            }
        });
    }

    public void asyncUnblockGroupMessage(String groupId, EMCallBack callback) {
        client.execute(new Call(groupId, callback) {
            @Override
            int call(String me, String groupId) {
                return EMRelay.blockGroupMessage(me, groupId, false);
            }
        });
    }

    /** A member leaves the group; its owner may not (it dissolves it instead). */
    public void asyncLeaveGroup(String groupId, EMCallBack callback) {
        client.execute(new Call(groupId, callback) {
            @Override
            int call(String me, String groupId) {
                return EMRelay.leaveGroup(me, groupId);
            }

            @Override
            void done(String groupId) {
                forget(groupId);
            }
        });
    }

    /** The owner dissolves the group; the other members get onGroupDestroy. */
    public void asyncDestroyGroup(String groupId, EMCallBack callback) {
        client.execute(new Call(groupId, callback) {
            @Override
            int call(String me, String groupId) {
                return EMRelay.destroyGroup(me, groupId);
            }

            @Override
            void done(String groupId) {
                forget(groupId);
            }
        });
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** On the worker thread: applies a group event from the relay, then tells the listeners. */
    void onEvent(EMRelay.GroupEvent event) {
        if (event.kind == EMRelay.GroupEvent.ADDED) {
            getGroup(event.groupId);
        } else {
            forget(event.groupId);
        }
        for (EMGroupChangeListener listener : listeners) {
            try {
                if (event.kind == EMRelay.GroupEvent.ADDED) {
                    // The invitation message is always empty in this stub; the SDK passes the
                    // inviter's text.
                    listener.onAutoAcceptInvitationFromGroup(event.groupId, event.inviter, "");
                } else if (event.kind == EMRelay.GroupEvent.REMOVED) {
                    listener.onUserRemoved(event.groupId, event.groupName);
                } else {
                    listener.onGroupDestroy(event.groupId, event.groupName);
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "group listener failed", e);
            }
        }
    }
}
