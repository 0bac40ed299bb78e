package com.solvilix.news.article.book.thiz.model;

import com.google.gson.JsonElement;
import com.solvilix.news.common.readingmodel.api.CatalogDetailRes;
import com.solvilix.news.common.readingmodel.api.MatchedWordsRes;
import com.solvilix.news.common.readingmodel.api.UserCatalogDetailRes;

import rx.Observable;

/**
 * What the book article screen loads and keeps: the article's pages and content, its matched
 * words, the catalogs, and the page and paragraph the reader stopped at.
 */
public interface BookArticleModel {

    Observable<JsonElement> fetchArticle(String matchJobId, int pageIndex);

    Observable<JsonElement> fetchArticleContent(String matchJobId, String url, String md5);

    void saveReadPage(String articleId, int page);

    int getReadPage(String articleId);

    void saveReadParagraph(String articleId, String paraId);

    String getReadParagraph(String articleId);

    Observable<MatchedWordsRes> fetchMatchedWords(String articleId, String paragraphId);

    Observable<CatalogDetailRes> fetchCatalogDetail(String usernameOrId);

    Observable<UserCatalogDetailRes> fetchUserCatalogDetail(String username);
}
