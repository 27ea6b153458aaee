// Stand-in for the WeChat SDK's web page media (com.tencent.mm.sdk.openapi.WXWebpageObject): the page URL that
// WeixinShareImpl shares.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
