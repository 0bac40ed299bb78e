/*
 * Supplies data to the dictionary article presenter. Eight of the fetch methods return Observables
 * straight from BookApi, fetchWordsByIndex uses AdsAndStatsApi instead, and the last-read
 * paragraph is kept in ReadPrefs. fetchMembership is the only call that adds its own steps:
 * emptyMembership replaces a failure with one null response, and convertMembership maps a response
 * to a Membership through the shared MembershipConverter.
 */
package com.solvilix.news.article.dictionaries.article.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContext;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.article.book.ReadPrefs;
import com.solvilix.news.common.api.service.AdsAndStatsApi;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.model.ArticleWordsRes;
import com.solvilix.news.common.readingmodel.api.BookArticleRes;
import com.solvilix.news.common.readingmodel.api.CatalogDetailRes;
import com.solvilix.news.common.readingmodel.api.MatchedWordsRes;
import com.solvilix.news.common.readingmodel.api.MembershipRes;
import com.solvilix.news.common.readingmodel.api.SpecialAnnotationsRes;
import com.solvilix.news.common.readingmodel.api.UserCatalogDetailRes;
import com.solvilix.news.common.readingmodel.biz.Membership;
import com.solvilix.news.common.readingmodel.biz.MembershipConverter;

import rx.Observable;

public class DictArticleModelImpl extends SBMvpModel implements DictArticleModel {

    /**
     * One converter per model instance, reused for every membership response.
     */
    private final MembershipConverter converter = new MembershipConverter();

    public DictArticleModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<JsonElement> fetchArticle(String articleId, int version) {
        // The BookApi instance is looked up on each call using the model's context.
        return BookApi.getInstance(context).fetchArticle(articleId, version);
    }

    @Override
    public Observable<JsonElement> fetchArticleWords(String wordIdsUrl, String articleId, String vocab) {
        return BookApi.getInstance(context).fetchArticleWords(wordIdsUrl, articleId, vocab);
    }

    @Override
    public void saveParagraph(String todayId, String paragraphId) {
        // The key is the prefix plus todayId, so todayId "42" gives "read_paragraph42". Each id
        // keeps its own paragraph, and a later save overwrites the earlier one. The application
        // context from AppContext is used here rather than the model's context.
        ReadPrefs.putString(AppContext.get(), "read_paragraph" + todayId, paragraphId);
    }

    @Override
    public String loadParagraph(String todayId) {
        // Returns "" when nothing has been saved for this id.
        return ReadPrefs.getString(AppContext.get(), "read_paragraph" + todayId, "");
    }

    @Override
    public Observable<CatalogDetailRes> fetchCatalogDetail(String catalogId) {
        return BookApi.getInstance(context).fetchCatalogDetail(catalogId);
    }

    @Override
    public Observable<UserCatalogDetailRes> fetchUserCatalogDetail(String catalogId) {
        return BookApi.getInstance(context).fetchUserCatalogDetail(catalogId);
    }

    @Override
    public Observable<SpecialAnnotationsRes> fetchSpecialAnnotations(String articleId) {
        return BookApi.getInstance(context).fetchSpecialAnnotations(articleId);
    }

    @Override
    public Observable<ArticleWordsRes> fetchWordsByIndex(int dailyId, String articleId) {
        // This is the only call that goes to AdsAndStatsApi; dailyId and articleId are passed with
        // two fixed arguments of 1.
        return AdsAndStatsApi.getInstance(context).fetchArticleWords(dailyId, articleId, 1, 1);
    }

    @Override
    public Observable<Membership> fetchMembership() {
        return BookApi.getInstance(context).fetchMembership()
                .g(DictArticleModelImpl::emptyMembership)
                .e(this::convertMembership);
    }

    /**
     * Ignores the throwable and emits a single null MembershipRes instead of an error.
     */
    private static Observable<MembershipRes> emptyMembership(Throwable throwable) {
        return Observable.just((MembershipRes) null);
    }

    /**
     * Passes whatever response it receives, null included, to the converter, and wraps the result
     * in a one-item Observable.
     */
    private Observable<Membership> convertMembership(MembershipRes res) {
        return Observable.just(converter.convert(res));
    }

    @Override
    public Observable<BookArticleRes> fetchBookArticle(String articleId) {
        return BookApi.getInstance(context).fetchBookArticle(articleId);
    }

    @Override
    public Observable<MatchedWordsRes> fetchMatchedWords(String vocab, String wordIdsUrl) {
        // The argument order is reversed from fetchArticleWords: vocab comes first here, while
        // wordIdsUrl comes first there.
        return BookApi.getInstance(context).fetchMatchedWords(vocab, wordIdsUrl);
    }
}
