/*
 * Single-field holder for a token string, which stays null until assigned.
 */
package com.solvilix.biz.account.user.http.auth.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class Token {
  public String token;

  public Token() {
    MethodTrace.enter(33163);
    MethodTrace.exit(33163);
  }
}
