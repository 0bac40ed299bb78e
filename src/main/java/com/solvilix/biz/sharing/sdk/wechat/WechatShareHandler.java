package com.solvilix.biz.sharing.sdk.wechat;

/**
 * App-wide handler registered with SharingSdk.registerWechatCallback for WeChat share results.
 */
public interface WechatShareHandler {
}
