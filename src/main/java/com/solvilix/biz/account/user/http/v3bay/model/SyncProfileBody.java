/*
 * Holds an OAuth code and an app name alongside the int flag isSolvilixApp. The empty constructor
 * leaves them for callers to set directly.
 */
package com.solvilix.biz.account.user.http.v3bay.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class SyncProfileBody {
  /** 0 or 1 ***/
  public int isSolvilixApp;

  public String oauthCode;
  public String appName;

  public SyncProfileBody() {
    MethodTrace.enter(33239);
    MethodTrace.exit(33239);
  }
}
