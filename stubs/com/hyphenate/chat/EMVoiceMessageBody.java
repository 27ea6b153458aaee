// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMVoiceMessageBody, written from the app's
// calls, never recalled from the maker's code.
package com.hyphenate.chat;

/**
 * A voice clip: the local file, its length in seconds, and the address it is served from once uploaded
 * (empty while the relay is in-process).
 */
public class EMVoiceMessageBody extends EMMessageBody {

    private final String localUrl;
    private final String remoteUrl = "";
    private final int length;

    EMVoiceMessageBody(String localUrl, int length) {
        this.localUrl = localUrl;
        this.length = length;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "voice:" + localUrl + "," + length + "s";
    }
}
