package com.solvilix.news.article.common.theme.event;

/**
 * A change of the article text's look (size, spacing or colours) that laid-out text redraws for.
 */
public class ArticleEvent {
}
