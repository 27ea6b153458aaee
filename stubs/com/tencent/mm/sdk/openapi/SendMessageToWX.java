// Stand-in for the WeChat SDK's send-message request (com.tencent.mm.sdk.openapi.SendMessageToWX.Req), as
// WeixinShareImpl builds it: the message and the scene, a chat session or the timeline (Moments).
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
