/*
 * Plain data holder for an article's title, URL, content and text content.
 */
package com.solvilix.news.pioneer.readmode.model;

import com.solvilix.base.http.Model;

public class JsArticleContent extends Model {
  public String title;
  public String url;
  public String content;
  public String textContent;
}
