/*
 * Holds a single int balance, which is 0 until it is assigned.
 */
package com.solvilix.biz.account.user.sdk.coins;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class UserAccount {
  public int balance;

  public UserAccount() {
    MethodTrace.enter(73263);
    MethodTrace.exit(73263);
  }
}
