/*
 * Cumulative reading totals for a user, split into book and news articles, with new words,
 * check-in days and a rank percentage.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

@Keep
public class UserStatsTotalInfo {
  public String userId;
  public int numAccumulatedArticlesFinished;//累计文章阅读数
  public int numAccumulatedWordsEncountered;//累计测试单词数
  public int numAccumulatedBookArticlesFinished;//累计阅读书籍文章
  public int numAccumulatedNewsArticlesFinished;//累计阅读资讯文章
  public int newWordsNum; //新增单词数
  public int checkinDays;//打卡天数
  public double rankPercentage;
}
