// Stand-in for the WeChat SDK's share message (com.tencent.mm.sdk.openapi.WXMediaMessage), holding what
// WeixinShareImpl fills in: the media object, title, description and thumbnail bytes.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message shares; WXWebpageObject is the one the app sends. */
    public interface IMediaObject {
    }
}
