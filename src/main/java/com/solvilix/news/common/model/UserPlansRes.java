/*
 * Paged list of UserPlan objects with total, ipp and page.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserPlansRes {
  public List<UserPlan> objects;
  public int total;
  public int ipp;
  public int page;
}
