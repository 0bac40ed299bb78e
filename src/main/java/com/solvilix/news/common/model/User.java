/*
 * Basic user profile with an id, a nickname and two avatar fields.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

@Keep
public class User {
  public String userId;
  public String nickName;
  public String avatar;
  public String avatarUrl;
}
