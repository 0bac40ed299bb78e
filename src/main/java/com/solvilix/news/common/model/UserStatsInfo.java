/*
 * One user's stats for a date: articles finished that day, the cumulative total, check-in status
 * and check-in days.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

@Keep
public class UserStatsInfo {
  public String userId;
  public String date;//日期
  public int numArticlesFinished;//完成文章数
  public int numAccumulatedArticlesFinished;//累计文章阅读数
  public int checkinStatus;
  public int checkinDays;//打卡天数
}
