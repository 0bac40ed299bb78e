package com.solvilix.news.article.dictionaries.detail.model;

/**
 * The dictionary detail screen's model: the word and its skin come with the intent, so it loads
 * nothing itself.
 */
public interface DictDetailModel {
}
