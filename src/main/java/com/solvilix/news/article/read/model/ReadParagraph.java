package com.solvilix.news.article.read.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 阅读打卡段落区域
 */
@Keep
public class ReadParagraph {
  /**
   * 段落id
   */
  public String paragraphId;
  /**
   * 句子数量
   */
  public int sentenceAmount;
  /**
   * 已打卡句子数量
   */
  public int finishedAmount;
  /**
   * 段落内容
   */
  public String content;
  /**
   * 句子内容
   */
  public List<ReadSentence> sentences;
}
