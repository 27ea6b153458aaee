// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMGroup, written from the app's calls,
// never recalled from the maker's code.
package com.hyphenate.chat;

/**
 * A group as the signed-in account saw it when it was loaded.
 */
public class EMGroup {

    private final String groupId;
    private final String groupName;
    private final String owner;
    private final boolean msgBlocked;

    EMGroup(String groupId, String groupName, String owner, boolean msgBlocked) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.msgBlocked = msgBlocked;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    /** Whether the signed-in account has stopped this group's messages. */
    public boolean isMsgBlocked() {
        return msgBlocked;
    }
}
