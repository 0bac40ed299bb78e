/*
 * Paged list of VocabularyInfo words, with a status, the user's date, a forecast time and its hint
 * text.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

import com.solvilix.api.vocabularybook.model.VocabularyInfo;

import java.util.List;

@Keep
public class UserDailyWordsRes {
  public List<VocabularyInfo> objects;
  public int total;
  public int ipp;
  public int page;
  public int status;
  public String userDate;//当前用户的日期
  public int forecastTime;//预计时间
  public String hintText;//预计时间文案
}
