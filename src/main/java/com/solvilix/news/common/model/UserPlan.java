/*
 * A user's enrollment in a Plan, tracking status, day counts, the join and expiry dates and a list
 * of valid dates.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

import java.util.Date;
import java.util.List;

@Keep
public class UserPlan {
  /**
   * Codes for status; nothing in this class checks that status holds one of them.
   */
  public static final int STATUS_PROGRESSING = 1;
  public static final int STATUS_FINISHED = 2;
  public static final int STATUS_CANCEL = 3;
  public static final int STATUS_FAILURE = 4;

  public String id;

  public String planId;
  public int usedDays;
  public int status;
  public int finishedDays;
  public Date joinedDate;
  public Date expiredDate;
  public Plan plan;

  public String shareUrl;
  //有效日期
  public List<Date> validDates;
}
