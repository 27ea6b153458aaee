// Stand-in for the Hyphenate IM SDK 3.2.x interface com.hyphenate.EMMessageListener, written from the app's calls,
// never recalled from the maker's code.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Incoming messages for the signed-in account, called on the SDK's worker thread. The lists are
 * java.util.ArrayList.
 */
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
