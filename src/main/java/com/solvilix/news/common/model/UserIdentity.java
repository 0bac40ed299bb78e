/*
 * Pairs a user id with an identity string.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

@Keep
public class UserIdentity {
  public String userId;
  public String identity;
}
