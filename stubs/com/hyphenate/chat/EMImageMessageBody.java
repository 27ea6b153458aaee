// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMImageMessageBody, written from the app's
// calls, never recalled from the maker's code.
package com.hyphenate.chat;

/**
 * An image: the local file, its size, and the address it is served from once uploaded (empty while the relay
 * is in-process, where both accounts read the same file).
 */
public class EMImageMessageBody extends EMMessageBody {

    private final String localUrl;
    private final String remoteUrl = "";
    private final int width;
    private final int height;

    EMImageMessageBody(String localUrl, int width, int height) {
        this.localUrl = localUrl;
        this.width = width;
        this.height = height;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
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
