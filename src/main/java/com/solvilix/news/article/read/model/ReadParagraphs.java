/*
 * Holds one article's id and its paragraph blocks.
 */
package com.solvilix.news.article.read.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ReadParagraphs {
  /**
   * 文章id
   */
  public String articleId;
  /**
   * 段落区块
   */
  public List<ReadParagraph> paragraphs;
}
