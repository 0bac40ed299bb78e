// Stand-in for the WeChat open SDK (not served by any registry): no WeChat app can be reached, so
// it reports WeChat as not installed and sends or handles nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
