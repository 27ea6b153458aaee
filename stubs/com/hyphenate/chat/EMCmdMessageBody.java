// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMCmdMessageBody, written from the app's
// calls, never recalled from the maker's code.
package com.hyphenate.chat;

/**
 * A command (pass-through) message: never stored in a conversation, delivered through
 * EMMessageListener.onCmdMessageReceived.
 */
public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
