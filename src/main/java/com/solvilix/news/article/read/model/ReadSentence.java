package com.solvilix.news.article.read.model;

import androidx.annotation.Keep;

/**
 * 阅读打卡句子
 */
@Keep
public class ReadSentence {
  /**
   * 用户阅读打卡信息
   */
  public UserRecordInfo userSpeakInfo;
  /**
   * 句子内容
   */
  public String content;
  /**
   * 句子id
   */
  public String sentenceId;
}
