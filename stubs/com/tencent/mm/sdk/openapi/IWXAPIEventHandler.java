// Stand-in for the WeChat open SDK (not served by any registry): the callback of handleIntent.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
