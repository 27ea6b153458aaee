// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMImageMessageBody, written from the app's
// calls, never recalled from the maker's code.
package com.hyphenate.chat;

/**
 * An image: the local file (none on the receiving side), its size, and the address the relay's file store
 * serves it from once it is uploaded (empty until then).
 */
public class EMImageMessageBody extends EMMessageBody {

    private final String localUrl;
    private String remoteUrl = "";
    private final int width;
    private final int height;

    /**
     * Package-private here; the SDK's constructor is public and takes the image File.
     */
    EMImageMessageBody(String localUrl, String remoteUrl, int width, int height) {
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
        this.width = width;
        this.height = height;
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

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "image:" + localUrl;
    }
}
