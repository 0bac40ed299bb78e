package com.solvilix.biz.sharing.sdk.weibo;

/**
 * App-wide handler registered with SharingSdk.registerWeiboHandler for Weibo share results.
 */
public interface WeiboShareHandler {
}
