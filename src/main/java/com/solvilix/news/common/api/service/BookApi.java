/*
 * Builds the book and reading requests on Retrofit interfaces and returns each one as an rx
 * Observable that does nothing until it is subscribed. Three proxies share the work. The nested
 * Api and ReadV3Api come from the V3 client, and ReadStatsApi comes from the client that
 * SBClient.getInstance returns. Most public methods forward straight to one proxy; some first pack
 * their arguments into a map body, fix a page size or reorder parameters. Only fetchStats passes
 * the answer through handleResponse. The only state is the lazily built singleton and its three
 * final proxies.
 */
package com.solvilix.news.common.api.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.api.ReadStatsApi;
import com.solvilix.news.common.api.ReadV3Api;
import com.solvilix.news.common.model.BookSentenceInfo;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.model.NewsConfig;
import com.solvilix.news.common.model.ProductOrderInfo;
import com.solvilix.news.common.model.Stats;
import com.solvilix.news.common.readingmodel.api.ArticleAudioRes;
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes;
import com.solvilix.news.common.readingmodel.api.BookArticleRes;
import com.solvilix.news.common.readingmodel.api.BookCatalogs;
import com.solvilix.news.common.readingmodel.api.BookCommentPage;
import com.solvilix.news.common.readingmodel.api.BookDetailRes;
import com.solvilix.news.common.readingmodel.api.BookRelation;
import com.solvilix.news.common.readingmodel.api.BookSearchResult;
import com.solvilix.news.common.readingmodel.api.CatalogDetailRes;
import com.solvilix.news.common.readingmodel.api.DeskBooksRes;
import com.solvilix.news.common.readingmodel.api.LevelGroupsRes;
import com.solvilix.news.common.readingmodel.api.LevelsRes;
import com.solvilix.news.common.readingmodel.api.MatchedWordsRes;
import com.solvilix.news.common.readingmodel.api.MembershipRes;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.common.readingmodel.api.SpecialAnnotationsRes;
import com.solvilix.news.common.readingmodel.api.UserBookNoteInfo;
import com.solvilix.news.common.readingmodel.api.UserCatalogDetailRes;
import com.solvilix.news.common.readingmodel.api.UserLevelInfo;
import com.solvilix.news.common.readingmodel.api.UserTargetsRes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.BaseService;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The book screens' requests: book detail, desk, targets, catalogs, comments, reviews, notes,
 * levels and the reading stats. Each call returns the request as is; callers pick threads and
 * handle errors.
 */
public class BookApi extends BaseService {

    /**
     * Book endpoints that ReadV3Api does not hold in the shape these screens read.
     */
    interface Api {
        /**
         * Both ids go out as query parameters, and Retrofit leaves out a query whose value is
         * null.
         */
        @GET("reading/book_detail")
        Observable<BookDetailRes> fetchBookDetail(@Query("book_id") String bookId, @Query("biz_id") String bizId);

        /**
         * Sends one JSON body shaped {"book_ids": [...]}, which postBookIds builds.
         */
        @POST("reading/user/books")
        Observable<JsonElement> addBooks(@Body Map<String, List<String>> body);

        /**
         * ipp is the page size; BookApi.fetchBookCatalogs always passes 20 here.
         */
        @GET("reading/books/{book_id}/catalogs")
        Observable<BookCatalogs> fetchBookCatalogs(@Path("book_id") String bookId, @Query("ipp") int ipp, @Query("page") int page);

        @GET("reading/books/search")
        Observable<BookSearchResult> searchBooks(@Query("keyword") String keyword, @Query("page") int page, @Query("ipp") int ipp);

        @GET("reading/user/targets")
        Observable<List<UserTargetsRes>> fetchUserTargets();

        @POST("reading/user/targets")
        Observable<UserTargetsRes> createUserTarget(@Body Map<String, String> body);

        @DELETE("reading/user/targets/{target_id}")
        Observable<JsonElement> deleteUserTarget(@Path("target_id") String targetId);

        @GET("reading/user/books")
        Observable<DeskBooksRes> fetchDeskBooks(@Query("page") int page, @Query("ipp") int ipp);

        @PUT("reading/paragraphs/{para_id}/notes")
        Observable<UserBookNoteInfo> updateBookNote(@Path("para_id") String paragraphId, @Body Map<String, Object> body);

        @GET("reading/user/books/{book_id}/notes")
        Observable<Page<UserBookNoteInfo>> fetchBookNotes(@Path("book_id") String bookId, @Query("page") int page, @Query("ipp") int ipp);

        @POST("reading/paragraphs/notes/{user_note_id}/vote")
        Observable<JsonElement> voteNote(@Path("user_note_id") String userNoteId);

        @DELETE("reading/paragraphs/notes/{user_note_id}/vote")
        Observable<JsonElement> cancelVoteNote(@Path("user_note_id") String userNoteId);

        @POST("reading/reviews")
        Observable<JsonElement> createReview(@Body Map<String, String> body);

        @DELETE("reading/reviews/{review_id}")
        Observable<JsonElement> deleteReview(@Path("review_id") String reviewId);

        @GET("reading/articles/{article_id}/audio")
        Observable<ArticleAudioRes> fetchArticleAudio(@Path("article_id") String articleId);

        @GET("reading/articles/{article_id}/sentences")
        Observable<BookSentenceInfo> fetchBookSentences(@Path("article_id") long articleId);

        /**
         * This uses the same path as fetchBookArticle, but it adds a version query and leaves the
         * answer as raw JSON; fetchBookArticle sends no version and parses the answer into
         * BookArticleRes.
         */
        @GET("reading/articles/{article_id}")
        Observable<JsonElement> fetchArticle(@Path("article_id") String articleId, @Query("version") int version);

        @GET
        Observable<JsonElement> fetchArticleWords(@Url String wordIdsUrl, @Query("article_id") String articleId, @Query("vocab") String vocab);

        @GET("reading/articles/{article_id}")
        Observable<BookArticleRes> fetchBookArticle(@Path("article_id") String articleId);

        /**
         * The path segment is named book_id but takes the caller's catalogId;
         * fetchUserCatalogDetail below does the same for the user's catalog.
         */
        @GET("reading/books/{book_id}/static_catalog")
        Observable<CatalogDetailRes> fetchCatalogDetail(@Path("book_id") String catalogId);

        @GET("reading/user/books/{book_id}/catalog")
        Observable<UserCatalogDetailRes> fetchUserCatalogDetail(@Path("book_id") String catalogId);

        /**
         * The leading slash makes Retrofit resolve this path from the host root, which drops any
         * path that the base URL carries, unlike the relative paths around it.
         */
        @GET("/reading/articles/{article_id}/special_index_annotations")
        Observable<SpecialAnnotationsRes> fetchSpecialAnnotations(@Path("article_id") String articleId);

        @GET
        Observable<MatchedWordsRes> fetchMatchedWords(@Url String wordIdsUrl, @Query("vocab") String vocab);

        @GET("reading/user/level")
        Observable<UserLevelInfo> fetchUserLevel();

        @PUT("reading/user/level")
        Observable<UserLevelInfo> updateUserLevel(@Body Map<String, Object> body);

        /**
         * This news config request uses the same V3 client as the book endpoints, and created_at
         * goes out as a query string.
         */
        @GET("news/config")
        Observable<NewsConfig> fetchNewsConfig(@Query("created_at") String createdAt);

        /**
         * Parameters are declared group, tag, level, page, which differs from
         * BookApi.getGroupBooks; that method takes the tag first and reorders the values on the
         * way in.
         */
        @GET("reading/level_groups/{level_group_id}/books")
        Observable<LevelGroupsRes> fetchGroupBooks(@Path("level_group_id") String groupId, @Query("tag_id") String tagId,
                @Query("level_id") String levelId, @Query("page") int page);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BookApi sInstance;

    /**
     * mApi and mReadApi are made from the same V3 client, so they share its base URL and settings;
     * mStatsApi comes from a separate client.
     */
    private final Api mApi;
    private final ReadV3Api mReadApi;
    private final ReadStatsApi mStatsApi;

    /**
     * Each create call builds a proxy, and building all three once here lets every request method
     * reuse them.
     */
    private BookApi(Context context) {
        SBClient client = SBClient.getInstanceV3(context);
        mApi = client.getClient().create(Api.class);
        mReadApi = client.getClient().create(ReadV3Api.class);
        mStatsApi = SBClient.getInstance(context).getClient().create(ReadStatsApi.class);
    }

    /**
     * Only the first caller's context is used to build the clients, and later calls get the same
     * instance whatever context they pass. The second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static BookApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BookApi.class) {
                if (sInstance == null) {
                    sInstance = new BookApi(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the same instance as getInstance under a shorter name.
     */
    public static BookApi get(Context context) {
        return getInstance(context);
    }

    public Observable<BookDetailRes> fetchBookDetail(String bookId, String bizId) {
        return mApi.fetchBookDetail(bookId, bizId);
    }

    /**
     * Adds the books to the user's desk in one request.
     */
    public Observable<JsonElement> postBookIds(List<String> ids) {
        // Adds the whole list in one request: postBookIds(["a","b"]) sends {"book_ids":["a","b"]}
        // to reading/user/books. postBookId adds a single book through ReadV3Api instead.
        Map<String, List<String>> body = new HashMap<>();
        body.put("book_ids", ids);
        return mApi.addBooks(body);
    }

    public Observable<JsonElement> postBookId(String bookId) {
        Map<String, String> body = new HashMap<>();
        body.put("book_id", bookId);
        return mReadApi.addBookToDesk(body);
    }

    public Observable<MembershipRes> fetchMembership() {
        return mReadApi.fetchMembership();
    }

    /**
     * The order is placed for this app, named by its package.
     */
    public Observable<JsonElement> createOrder(ProductOrderInfo info, String appName) {
        // The caller's ProductOrderInfo is changed in place: its appName is overwritten before the
        // request is built and stays set after this method returns.
        info.appName = appName;
        return mReadApi.fetchOrderInfo(info);
    }

    public Observable<JsonElement> cancelOrder(String orderId) {
        return mReadApi.cancelOrder(orderId);
    }

    public Observable<BookRelation> fetchBookRelation(String bookId) {
        return mReadApi.fetchBookRelation(bookId);
    }

    public Observable<BookCatalogs> fetchBookCatalogs(String bookId, int page) {
        // The page size is fixed at 20 entries, so only the page number comes from the caller.
        return mApi.fetchBookCatalogs(bookId, 20, page);
    }

    public Observable<BookCommentPage> fetchBookComments(String bookId, int page) {
        return mReadApi.fetchBookCommentPage(bookId, page);
    }

    public Observable<BookSearchResult> searchBooks(String keyword, int page) {
        // Ten results per page; the Api method takes page before ipp, the reverse of
        // fetchBookCatalogs.
        return mApi.searchBooks(keyword, page, 10);
    }

    public Observable<List<UserTargetsRes>> fetchUserTargets() {
        return mApi.fetchUserTargets();
    }

    public Observable<UserTargetsRes> createUserTarget(String bookId) {
        Map<String, String> body = new HashMap<>();
        // The body carries only {"book_id": bookId}, and the answer is read as one UserTargetsRes.
        body.put("book_id", bookId);
        return mApi.createUserTarget(body);
    }

    public Observable<JsonElement> deleteUserTarget(String targetId) {
        return mApi.deleteUserTarget(targetId);
    }

    public Observable<DeskBooksRes> fetchDeskBooks(int page, int pageSize) {
        return mApi.fetchDeskBooks(page, pageSize);
    }

    public Observable<JsonElement> removeDeskBooks(List<String> ids) {
        // Mirrors postBookIds with the same {"book_ids": [...]} body shape, but sends it through
        // ReadV3Api.
        Map<String, List<String>> body = new HashMap<>();
        body.put("book_ids", ids);
        return mReadApi.removeBooks(body);
    }

    /**
     * Changes the text of the user's note on a paragraph of a book article.
     */
    public Observable<UserBookNoteInfo> sendBookNote(String articleId, String paragraphId, String noteId, String content) {
        // The paragraph id goes in the path, not the body; the body holds article_id, note_id and
        // content.
        Map<String, Object> body = new HashMap<>();
        body.put("article_id", articleId);
        body.put("note_id", noteId);
        body.put("content", content);
        return mApi.updateBookNote(paragraphId, body);
    }

    public Observable<Page<UserBookNoteInfo>> getBookNotes(String bookId, int page) {
        // The page size is fixed at ten notes.
        return mApi.fetchBookNotes(bookId, page, 10);
    }

    public Observable<JsonElement> voteBookNote(String noteId) {
        return mApi.voteNote(noteId);
    }

    public Observable<JsonElement> unvoteBookNote(String noteId) {
        return mApi.cancelVoteNote(noteId);
    }

    public Observable<JsonElement> createReview(String content) {
        // The body holds only the content key.
        Map<String, String> body = new HashMap<>();
        body.put("content", content);
        return mApi.createReview(body);
    }

    public Observable<JsonElement> deleteReview(String reviewId) {
        return mApi.deleteReview(reviewId);
    }

    public Observable<ArticleReviewsRes> fetchArticleReviews(String articleId, int page) {
        // The page size of 10 is fixed here, so the caller gives only the article and the page.
        return mReadApi.fetchArticleReviews(articleId, 10, page);
    }

    public Observable<DailyTaskRes> fetchDailyTask() {
        return mReadApi.fetchDailyTaskStatus();
    }

    public Observable<LevelsRes> fetchLevels() {
        return mReadApi.fetchLevels();
    }

    public Observable<LevelsRes> getLevels(String levelGroupId, String tagId) {
        return mReadApi.fetchLevelsByGroup(levelGroupId, tagId);
    }

    public Observable<LevelGroupsRes> getGroupBooks(String tagId, String groupId, String levelId, int page) {
        // Parameters arrive tag first and are passed on as group, tag, level, page to match the
        // Api declaration. Passing them in the received order would put the tag id in the level
        // group path segment.
        return mApi.fetchGroupBooks(groupId, tagId, levelId, page);
    }

    public Observable<UserLevelInfo> fetchUserLevelInfo() {
        return mApi.fetchUserLevel();
    }

    /**
     * Sets the user's level; showMatched turns the marking of the level's words on (status 1) or
     * off (status 2). An empty level id leaves the level as it is.
     */
    public Observable<UserLevelInfo> updateUserLevel(String levelId, boolean showMatched) {
        // Worked cases: ("7", true) sends {"level_id":"7","status":1}, and (null or "", false)
        // sends only {"status":2}, since TextUtils.isEmpty is true for both null and empty.
        Map<String, Object> body = new HashMap<>();
        if (!TextUtils.isEmpty(levelId)) {
            body.put("level_id", levelId);
        }
        body.put("status", showMatched ? 1 : 2);
        return mApi.updateUserLevel(body);
    }

    public Observable<ArticleAudioRes> fetchArticleAudio(String articleId) {
        return mApi.fetchArticleAudio(articleId);
    }

    public Observable<BookSentenceInfo> fetchBookSentences(long articleId) {
        return mApi.fetchBookSentences(articleId);
    }

    public Observable<JsonElement> fetchArticle(String articleId, int version) {
        return mApi.fetchArticle(articleId, version);
    }

    public Observable<JsonElement> fetchArticleWords(String wordIdsUrl, String articleId, String vocab) {
        return mApi.fetchArticleWords(wordIdsUrl, articleId, vocab);
    }

    public Observable<BookArticleRes> fetchBookArticle(String articleId) {
        return mApi.fetchBookArticle(articleId);
    }

    public Observable<CatalogDetailRes> fetchCatalogDetail(String catalogId) {
        return mApi.fetchCatalogDetail(catalogId);
    }

    public Observable<UserCatalogDetailRes> fetchUserCatalogDetail(String catalogId) {
        return mApi.fetchUserCatalogDetail(catalogId);
    }

    public Observable<SpecialAnnotationsRes> fetchSpecialAnnotations(String articleId) {
        return mApi.fetchSpecialAnnotations(articleId);
    }

    public Observable<MatchedWordsRes> fetchMatchedWords(String vocab, String wordIdsUrl) {
        // The arguments are swapped on the way: this method takes vocab first, while the Api
        // method takes the URL first.
        return mApi.fetchMatchedWords(wordIdsUrl, vocab);
    }

    public Observable<NewsConfig> fetchNewsConfig(String createdAt) {
        return mApi.fetchNewsConfig(createdAt);
    }

    /**
     * The user's reading stats, taken out of the server's envelope.
     */
    public Observable<Stats> fetchStats() {
        // flatMap hands each ReadStatsApi response to handleResponse and subscribes to the
        // Observable it returns, so the caller sees whatever that emits or fails with.
        return mStatsApi.fetchStats().flatMap(this::handleResponse);
    }
}
