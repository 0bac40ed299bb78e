/*
 * Holds a province as two plain strings that stay null until assigned.
 */
package com.solvilix.biz.account.user.sdk.people;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class PeopleProvince {
  /** 省份ID **/
  public String id;
  /** 省份名称 **/
  public String name;

  public PeopleProvince() {
    MethodTrace.enter(73290);
    MethodTrace.exit(73290);
  }
}
