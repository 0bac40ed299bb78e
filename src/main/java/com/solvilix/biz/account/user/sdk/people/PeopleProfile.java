/*
 * Holds a person's profile: a nested User with id, avatar URL, nickname and username, plus gender,
 * school and city names, birthday, intro and creation and update times. Every date is kept as a
 * raw string. Gender is an Integer, so it can be null when no value is given, unlike a primitive
 * int.
 */
package com.solvilix.biz.account.user.sdk.people;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class PeopleProfile {
  /**
   * 用户
   ***/
  public User user;

  /**
   * 性别
   ***/
  public Integer gender;

  /** 学校名称 ***/
  public String schoolName;

  /** 城市名称 ***/
  public String cityName;

  /** 更新时间 ***/
  public String updatedAt;

  /** 生日 ***/
  public String birthday;

  /** 简介 ***/
  public String intro;

  /** 创建时间 ***/
  public String createdAt;

  public PeopleProfile() {
    MethodTrace.enter(73289);
    MethodTrace.exit(73289);
  }

  @Keep
  public static class User {

    /** ID ***/
    public String id;

    /** 头像URL ***/
    public String avatar;

    /** 昵称 ***/
    public String nickname;

    /** 用户名 ***/
    public String username;

    public User() {
      MethodTrace.enter(73288);
      MethodTrace.exit(73288);
    }
  }
}
