/*
 * Serves the book article screen from two sources. Article pages, content, matched words and
 * catalog details come from the ReadingApi singleton, obtained with the model's context, as Rx
 * Observables. The last read page and paragraph of each article are kept in BookReadingPrefs
 * through the application context, with keys made by appending the article id to a fixed prefix.
 * The network calls and the stored reading position share no state in this class.
 */
package com.solvilix.news.article.book.thiz.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.article.book.BookReadingPrefs;
import com.solvilix.news.common.api.reading.ReadingApi;
import com.solvilix.news.common.readingmodel.api.CatalogDetailRes;
import com.solvilix.news.common.readingmodel.api.MatchedWordsRes;
import com.solvilix.news.common.readingmodel.api.UserCatalogDetailRes;

import rx.Observable;

public class BookArticleModelImpl extends SBMvpModel implements BookArticleModel {

    public BookArticleModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<JsonElement> fetchArticle(String matchJobId, int pageIndex) {
        return ReadingApi.getInstance(context).getArticle(matchJobId, pageIndex);
    }

    @Override
    public Observable<JsonElement> fetchArticleContent(String matchJobId, String url, String md5) {
        return ReadingApi.getInstance(context).getArticleContent(matchJobId, url, md5);
    }

    @Override
    public void saveReadPage(String articleId, int page) {
        // The key is the prefix joined directly to the id, so article "42" is stored under
        // "read_page42". Saving again for the same id overwrites the page stored before.
        BookReadingPrefs.putInt(AppContextHolder.getContext(), "read_page" + articleId, page);
    }

    @Override
    public int getReadPage(String articleId) {
        // Gives 0 when nothing has been saved yet for this article id.
        return BookReadingPrefs.getInt(AppContextHolder.getContext(), "read_page" + articleId, 0);
    }

    @Override
    public void saveReadParagraph(String articleId, String paraId) {
        BookReadingPrefs.putString(AppContextHolder.getContext(), "read_paragraph" + articleId, paraId);
    }

    @Override
    public String getReadParagraph(String articleId) {
        // Gives an empty string, not null, when no paragraph has been saved for this id.
        return BookReadingPrefs.getString(AppContextHolder.getContext(), "read_paragraph" + articleId, "");
    }

    @Override
    public Observable<MatchedWordsRes> fetchMatchedWords(String articleId, String paragraphId) {
        return ReadingApi.getInstance(context).getMatchedWords(articleId, paragraphId);
    }

    @Override
    public Observable<CatalogDetailRes> fetchCatalogDetail(String usernameOrId) {
        return ReadingApi.getInstance(context).getCatalogDetail(usernameOrId);
    }

    @Override
    public Observable<UserCatalogDetailRes> fetchUserCatalogDetail(String username) {
        return ReadingApi.getInstance(context).getUserCatalogDetail(username);
    }
}
