/*
 * Holds the user's coins balance as a single int, which is 0 until set.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class UserCoins {
  /**
   * 蓝贝钻余额
   */
  public int balance;

  public UserCoins() {
    MethodTrace.enter(33855);
    MethodTrace.exit(33855);
  }
}
