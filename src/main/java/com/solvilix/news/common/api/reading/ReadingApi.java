/*
 * Wraps two Retrofit interfaces, Api and ReadV3Api, both created from the same SBClient v3 client,
 * behind one process-wide instance. Each method passes its arguments straight to an endpoint and
 * returns the raw Observable with no envelope unwrapping, so callers get the response type as
 * parsed. Book lists are requested ten per page.
 */
package com.solvilix.news.common.api.reading;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.api.ReadV3Api;
import com.solvilix.news.common.readingmodel.api.BookListRes;
import com.solvilix.news.common.readingmodel.api.CatalogDetailRes;
import com.solvilix.news.common.readingmodel.api.LevelsRes;
import com.solvilix.news.common.readingmodel.api.MatchedWordsRes;
import com.solvilix.news.common.readingmodel.api.TagsRes;
import com.solvilix.news.common.readingmodel.api.UserCatalogDetailRes;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Requests of the book reading screens: the book's article pages and content, its catalog, the
 * words matched to the user's level, and the book lists by tag and by level.
 */
public class ReadingApi {

    interface Api {
        @GET("reading/match_jobs/{match_job_id}/articles")
        Observable<JsonElement> fetchArticle(@Path("match_job_id") String matchJobId, @Query("page") int page);

        @GET("reading/match_jobs/{match_job_id}/content")
        Observable<JsonElement> fetchArticleContent(@Path("match_job_id") String matchJobId,
                @Query("url") String url, @Query("md5") String md5);

        @GET("reading/articles/{article_id}/matched_words")
        Observable<MatchedWordsRes> fetchMatchedWords(@Path("article_id") String articleId,
                @Query("paragraph_id") String paragraphId);

        @GET("reading/books/{book_id}/static_catalog")
        Observable<CatalogDetailRes> fetchCatalogDetail(@Path("book_id") String bookId);

        @GET("reading/user/books/{book_id}/catalog")
        Observable<UserCatalogDetailRes> fetchUserCatalogDetail(@Path("book_id") String bookId);

        @GET("reading/tags")
        Observable<TagsRes> fetchTags();

        /**
         * ipp is the page size; the public wrapper always passes 10.
         */
        @GET("reading/levels/{level_id}/books")
        Observable<BookListRes> fetchBooksByLevel(@Path("level_id") String levelId,
                @Query("ipp") int ipp, @Query("page") int page);
    }

    /**
     * volatile, so the double-checked getInstance sees a fully built instance from any thread.
     */
    private static volatile ReadingApi sInstance;

    private final Api mApi;
    private final ReadV3Api mReadApi;

    private ReadingApi(Context context) {
        SBClient client = SBClient.getInstanceV3(context);
        mApi = client.getClient().create(Api.class);
        mReadApi = client.getClient().create(ReadV3Api.class);
    }

    /**
     * Only the Context of the first call builds the clients; later calls get the same object
     * whatever they pass.
     */
    public static ReadingApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ReadingApi.class) {
                if (sInstance == null) {
                    sInstance = new ReadingApi(context);
                }
            }
        }
        return sInstance;
    }

    public Observable<JsonElement> getArticle(String matchJobId, int pageIndex) {
        // pageIndex goes out unchanged as the page query parameter.
        return mApi.fetchArticle(matchJobId, pageIndex);
    }

    public Observable<JsonElement> getArticleContent(String matchJobId, String url, String md5) {
        // The result is an untyped JsonElement that the caller parses.
        return mApi.fetchArticleContent(matchJobId, url, md5);
    }

    public Observable<MatchedWordsRes> getMatchedWords(String articleId, String paragraphId) {
        return mApi.fetchMatchedWords(articleId, paragraphId);
    }

    public Observable<CatalogDetailRes> getCatalogDetail(String bookId) {
        return mApi.fetchCatalogDetail(bookId);
    }

    public Observable<UserCatalogDetailRes> getUserCatalogDetail(String bookId) {
        return mApi.fetchUserCatalogDetail(bookId);
    }

    public Observable<TagsRes> fetchTags() {
        return mApi.fetchTags();
    }

    public Observable<LevelsRes> fetchLevels() {
        // Levels and books by tag come from ReadV3Api; the other requests go through Api.
        return mReadApi.fetchLevels();
    }

    public Observable<BookListRes> fetchBooksByTag(String tagId, int page) {
        // Asks for 10 books per page, the same size fetchBooksByLevel uses.
        return mReadApi.fetchBookByTag(tagId, 10, page);
    }

    public Observable<BookListRes> fetchBooksByLevel(String levelId, int page) {
        return mApi.fetchBooksByLevel(levelId, 10, page);
    }
}
