/*
 * Holds a city's string id and name, both null until filled in.
 */
package com.solvilix.biz.account.user.sdk.people;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class PeopleCity {
  public String id;
  public String name;

  public PeopleCity() {
    MethodTrace.enter(73287);
    MethodTrace.exit(73287);
  }
}
