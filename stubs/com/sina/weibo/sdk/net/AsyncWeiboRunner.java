// Stand-in for the Sina Weibo SDK (not served by any registry): the Weibo API can't be reached, so every
// request fails with a WeiboException.
package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, WeiboParameters params, String method, RequestListener listener) {
        listener.onWeiboException(new WeiboException("Weibo API not available"));
    }
}
