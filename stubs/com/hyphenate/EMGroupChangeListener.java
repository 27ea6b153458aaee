// Stand-in for the Hyphenate IM SDK 3.2.x interface com.hyphenate.EMGroupChangeListener, written from the app's
// calls, never recalled from the maker's code.
package com.hyphenate;

/**
 * Group events for the signed-in account, called on the SDK's worker thread. This stand-in raises
 * onUserRemoved, onGroupDestroy and onAutoAcceptInvitationFromGroup.
 */
public interface EMGroupChangeListener {

    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

    void onApplicationReceived(String groupId, String groupName, String applicant, String reason);

    void onApplicationAccept(String groupId, String groupName, String accepter);

    void onApplicationDeclined(String groupId, String groupName, String decliner, String reason);

    void onInvitationAccpted(String groupId, String invitee, String reason);

    void onInvitationDeclined(String groupId, String invitee, String reason);

    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroy(String groupId, String groupName);

    void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage);
}
