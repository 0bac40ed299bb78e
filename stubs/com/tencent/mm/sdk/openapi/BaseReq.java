// Stand-in for the WeChat open SDK (not served by any registry): a request to WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
