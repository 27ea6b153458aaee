// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMOptions, written from the app's calls,
// never recalled from the maker's code.
package com.hyphenate.chat;

/**
 * Settings handed to EMClient.init. This stand-in only keeps them: it sends no receipts and has no contact
 * invitations.
 */
public class EMOptions {

    private boolean acceptInvitationAlways = true;
    private boolean requireAck;
    private boolean requireDeliveryAck;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }
}
