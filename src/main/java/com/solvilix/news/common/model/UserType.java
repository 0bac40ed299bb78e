/*
 * Wrapper holding a single userType string.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

@Keep
public class UserType {
  public String userType;
}
