package com.solvilix.news.article.read.model;

import androidx.annotation.Keep;

/**
 * 用户句子阅读记录
 */
@Keep
public class UserRecordInfo {
  /**
   * 录音文件链接
   */
  public String audioUrl;
  /**
   * 录音用户id
   */
  public String userId;
  /**
   * 所属文章id
   */
  public String articleId;
  /**
   * 所属段落id
   */
  public String paragraphId;
  /**
   * 句子id
   */
  public String sentenceId;
  /**
   * 句子阅读用时
   */
  public int usedTime;
  /**
   * 用户信息
   */
  public UserRecordUserInfo userInfo;
}
