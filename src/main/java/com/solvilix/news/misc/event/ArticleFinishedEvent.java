package com.solvilix.news.misc.event;

/**
 * Posted when the user has finished reading an article.
 */
public class ArticleFinishedEvent {
}
