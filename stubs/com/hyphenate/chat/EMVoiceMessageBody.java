// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMVoiceMessageBody, written from the app's
// calls, never recalled from the maker's code.
package com.hyphenate.chat;

/**
 * A voice clip: the local file (none on the receiving side), its length in seconds, and the address the
 * relay's file store serves it from once it is uploaded (empty until then).
 */
public class EMVoiceMessageBody extends EMMessageBody {

    private final String localUrl;
    private String remoteUrl = "";
    private final int length;

    /**
     * Package-private here; the SDK's constructor is public and takes the File and length.
     */
    EMVoiceMessageBody(String localUrl, String remoteUrl, int length) {
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
        this.length = length;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "voice:" + localUrl + "," + length + "s";
    }
}
