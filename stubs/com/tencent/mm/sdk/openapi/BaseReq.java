// Stand-in for the WeChat SDK's request base (com.tencent.mm.sdk.openapi.BaseReq), as WeixinShareImpl uses it:
// a request that carries a transaction id.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
