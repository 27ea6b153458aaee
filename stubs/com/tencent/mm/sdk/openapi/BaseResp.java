// Stand-in for the WeChat SDK's response (com.tencent.mm.sdk.openapi.BaseResp), as WeixinShareImpl reads it:
// errCode 0 ok, -3 failed, -4 denied; transaction names the request it answers.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public int errCode;
    public String transaction;
}
