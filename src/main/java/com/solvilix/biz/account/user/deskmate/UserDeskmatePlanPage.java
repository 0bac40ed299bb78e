/*
 * Holds one page of UserDeskmatePlan entries in objects, next to the int fields total, page and
 * ipp. @Keep and the public no-argument constructors keep both classes intact for reflective
 * construction.
 */
package com.solvilix.biz.account.user.deskmate;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class UserDeskmatePlanPage {

  public int total;
  public int page;
  public int ipp;
  public List<UserDeskmatePlan> objects;

  public UserDeskmatePlanPage() {
    MethodTrace.enter(33138);
    MethodTrace.exit(33138);
  }

  @Keep
  public static class UserDeskmatePlan {

    public String id;
    public String userId;
    /** 用户计划的状态 ****/
    public int status;

    public UserDeskmatePlan() {
      MethodTrace.enter(33137);
      MethodTrace.exit(33137);
    }
  }
}
