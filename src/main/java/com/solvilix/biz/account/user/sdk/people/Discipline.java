/*
 * Holds a discipline's string id and name plus an int type. The constructor leaves these null,
 * null and 0.
 */
package com.solvilix.biz.account.user.sdk.people;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class Discipline {
  public String id;
  public String name;
  /** 类型 ***/
  public int type;

  public Discipline() {
    MethodTrace.enter(73285);
    MethodTrace.exit(73285);
  }
}
