/*
 * Receives JPush SDK callbacks as a subclass of JPushMessageService. Alias operation results are
 * forwarded to JiguangAliasUtil, and opened notifications are passed to JServiceBridgeActivity
 * with their extras. Each callback is wrapped in a MethodTrace enter/exit pair that shares one id.
 */
package com.solvilix.lib.jiguang.push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.solvilix.lib.anr.mt.MethodTrace;
import com.solvilix.lib.jiguang.core.JServiceBridgeActivity;
import com.solvilix.lib.jiguang.core.JiguangAliasUtil;

import logging.Logger;

public class JPushMessageProxyService extends JPushMessageService {

  /**
   * Sequence number that marks a set-alias request; results carrying any other sequence are not
   * acted on.
   */
  private final static int TYPE_SET_ALIAS = 1;

  private static void log(String message) {
    MethodTrace.enter(37242);
    Logger.d("JIGUANG-PROXY", message);
    MethodTrace.exit(37242);
  }

  @Override public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    MethodTrace.enter(37240);
    log("onAliasOperatorResult");
    super.onAliasOperatorResult(context, jPushMessage);

    // The superclass sees every result first; only a set-alias result with error code 0 leads to a
    // notification, and it always passes true.
    if (jPushMessage.getSequence() == TYPE_SET_ALIAS) {
      if (jPushMessage.getErrorCode() == 0) {
        String alias = jPushMessage.getAlias();
        log("notify alias changed: " + alias);
        JiguangAliasUtil.notifyAliasChanged(context, alias, true);
      }
    }
    MethodTrace.exit(37240);
  }

  @Override public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    MethodTrace.enter(37241);
    log("onNotifyMessageOpened");
    // The superclass handler is not called here; only the notification's extras are forwarded.
    JServiceBridgeActivity.start(context, message.notificationExtras);
    MethodTrace.exit(37241);
  }

  public JPushMessageProxyService() {
    MethodTrace.enter(37239);
    MethodTrace.exit(37239);
  }
}
