/*
 * Request body for updating a user's applet; its only field is a flag, where true asks to disable
 * the applet.
 */
package com.solvilix.biz.market.applet.http;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class RequestUpdateUserApplet {

  /**
   * 关闭应用
   */
  public boolean disable;

  public RequestUpdateUserApplet() {
    MethodTrace.enter(33455);
    MethodTrace.exit(33455);
  }
}
