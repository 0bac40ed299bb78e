/*
 * Holds one boolean for whether a blacklist relation exists. It stays false when never set, which
 * reads as not blacklisted.
 */
package com.solvilix.biz.account.user.sdk.people;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class PeopleBlackStatus {

  /**
   * 黑名单关系是否存在(false:不在黑名单里；true，在黑名单里)
   */
  public boolean exists;

  public PeopleBlackStatus() {
    MethodTrace.enter(73286);
    MethodTrace.exit(73286);
  }
}
