package com.solvilix.biz.sharing.sdk.qq;

/**
 * App-wide handler registered with SharingSdk.registerQqHandler for QQ share results.
 */
public interface QqShareHandler {
}
