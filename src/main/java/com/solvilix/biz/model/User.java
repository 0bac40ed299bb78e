/*
 * Account profile holder with names, avatar and creation time. userId is a long while userIdStr is
 * a separate string field, and isStaff starts false.
 */
package com.solvilix.biz.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class User {

  public String avatar;

  public String nickname;

  public String username;

  public long userId;

  public String backend;

  public boolean isStaff = false;

  public String userIdStr;

  public String createdAt;

  public boolean changeNeeded;

  public User() {
    MethodTrace.enter(73335);
    MethodTrace.exit(73335);
  }
}
