/*
 * Declares the news-reading HTTP endpoints as a Retrofit service, so an instance comes from a
 * Retrofit set up with an RxJava 1 call adapter and a JSON converter. Each method returns a cold
 * rx.Observable: no request goes out until subscription, and every new subscription sends its own
 * request. Because the declared types are bare bodies, non-2xx responses arrive through onError
 * rather than as values. The nested @Keep classes are plain data holders that the converter fills
 * by field name.
 */
package com.solvilix.news.common.api;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.news.article.read.model.ReadParagraphs;
import com.solvilix.news.article.read.model.UserRecordInfo;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.article.texas.xray.XrayFeature;
import com.solvilix.news.common.model.ArticleBilingualRes;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.ArticlePodcast;
import com.solvilix.news.common.model.ArticleReview;
import com.solvilix.news.common.model.ArticleReviewPage;
import com.solvilix.news.common.model.ArticleUserWordRes;
import com.solvilix.news.common.model.BayLabel;
import com.solvilix.news.common.model.CampaignInfo;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.model.HandBookSettingsBean;
import com.solvilix.news.common.model.NewsArticle;
import com.solvilix.news.common.model.PostUserSpeakSentenceReq;
import com.solvilix.news.common.model.TopicsBean;
import com.solvilix.news.common.model.TranslationBenefitRes;
import com.solvilix.news.common.model.UserNewsNoteInfo;
import com.solvilix.news.common.model.UserGalvoVioInfo;
import com.solvilix.news.common.model.WeeklyArticlesBanner;
import com.solvilix.news.common.model.WordQuestionRes;
import com.solvilix.news.common.readingmodel.api.NewsMarkedSentenceDetail;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.common.readingmodel.api.UserStickerStats;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface NewsV3Api {
    @GET("news/daily_articles")
    Observable<Page<NewsArticle>> fetchDailyArticles();

    @GET("news/articles/{article_id}/bilingual")
    Observable<ArticleBilingualRes> fetchArticleBilingual(@Path("article_id") String articleId);

    @GET("news/weekly_articles_banner")
    Observable<WeeklyArticlesBanner> fetchWeeklyArticlesBanner();

    /**
     * The leading slash makes Retrofit resolve this path against the host root and drop any path
     * part of the base URL. Paths without a slash, like the one above, append to the base URL
     * instead, so the two styles only agree when the base URL has no path.
     */
    @GET("/news/user/translation_benefit")
    Observable<TranslationBenefitRes> fetchTranslationBenefit();

    @GET("news/articles/{article_id}/popular_underlines")
    Observable<Page<HotMarkedSentence>> fetchPopularMarkedSentences(@Path("article_id") String articleId);

    @GET("news/articles/{article_id}/speak_paragraphs")
    Observable<ReadParagraphs> fetchSpeakParagraphs(@Path("article_id") String articleId);

    @GET("news/user_speak_sentences")
    Observable<Page<UserRecordInfo>> fetchUserSpeakSentences(@Query("article_id") String articleId);

    @POST("news/user_speak_sentences")
    Observable<UserRecordInfo> postUserSpeakSentence(@Body PostUserSpeakSentenceReq postUserSpeakSentenceReq);

    @GET("news/user_speak_articles")
    Observable<UserRecordResult> fetchUserSpeakArticles(@Query("article_id") String articleId);

    /**
     * The map is written as the request body by the converter, so its keys become the body's field
     * names; no typed request object is involved, unlike postUserSpeakSentence.
     */
    @POST("news/user_speak_articles")
    Observable<UserRecordResult> postUserSpeakArticles(@Body Map<String, String> params);

    /**
     * ipp and page are primitives, so both are always sent, while sortBy is omitted when null; for
     * example fetchReviews(id, null, 20, 1) sends only ipp=20&page=1.
     */
    @GET("news/articles/{article_id}/reviews")
    Observable<ArticleReviewPage> fetchReviews(@Path("article_id") String articleId,
                                               @Query("sort_by") String sortBy,
                                               @Query("ipp") int ipp,
                                               @Query("page") int page);

    @GET("news/categories")
    Observable<Page<BayLabel>> fetchNewsCategories();

    @GET("/news/articles/{article_id}/study_diary_config")
    Observable<HandBookSettingsBean> fetchHandBookPageSettings(@Path("article_id") String articleId);

    @GET("news/sbay_levels")
    Observable<Page<BayLabel>> fetchNewsBayLevels();

    @GET("/news/user_articles")
    Observable<Page<NewsArticle>> fetchUserNewsList(@Query("list_type") String type,
                                                    @Query("ipp") int ipp,
                                                    @Query("page") int page);

    /**
     * The result stays an untyped JsonElement, so callers read its fields themselves. businessId
     * is an int and is always sent.
     */
    @GET("news/words_amount")
    Observable<JsonElement> fetchWordsAmount(@Query("business_id") int businessId,
                                             @Query("article_id") String articleId);

    /**
     * Each of the three String filters is dropped from the query when null, so passing null for
     * levelId, categoryId and tagId sends only ipp and page.
     */
    @GET("news/retrieve/articles")
    Observable<Page<NewsArticle>> fetchRetrieveArticles(@Query("ipp") int ipp,
                                                        @Query("page") int page,
                                                        @Query("sbay_level_id") String levelId,
                                                        @Query("category_id") String categoryId,
                                                        @Query("source_tag_id") String tagId);

    @GET("news/articles/{article_id}/user_underlines")
    Observable<Page<MarkedSentence>> fetchMarkedSentences(@Path("article_id") String articleId);

    /**
     * Here page comes before ipp, the reverse of fetchReviews. Retrofit binds by annotation name,
     * so only callers passing positional ints can swap them.
     */
    @GET("news/my_underlines")
    Observable<Page<NewsMarkedSentenceDetail>> fetchUserMarkedSentences(@Query("page") int page,
                                                                        @Query("ipp") int ipp,
                                                                        @Query("stats_type") int type,
                                                                        @Query("sticker_id") String stickerId);

    @GET("/news/user/stickers_stats")
    Observable<Page<UserStickerStats>> fetchUserStickerStats();

    @GET("news/articles/{article_id}/matched_words")
    Observable<MatchedWordsRes> fetchMatchedWords(@Path("article_id") String articleId,
                                                  @Query("level_id") String levelId);

    @GET("news/words")
    Observable<ArticleUserWordRes> fetchUserArticleWords(@Query("article_id") String articleId);

    @GET("news/weekly_articles")
    Observable<Page<NewsArticle>> fetchWeeklyArticles();

    @GET("news/word_reviews")
    Observable<WordQuestionRes> fetchWordQuestions(@Query("article_id") String articleId);

    @GET("readingoperation/priority_campaign")
    Observable<CampaignInfo> fetchCampaign();

    @GET("popup/urgent")
    Observable<CampaignInfo> fetchOperationCampaign();

    @POST("popup/{id}")
    Observable<JsonElement> postOperationCampaign(@Path("id") String id);

    @POST("readingoperation/priority_campaign/{id}")
    Observable<JsonElement> postCampaign(@Path("id") String campaignId);

    /**
     * The response is a JSON object whose keys each map to a list of word groups, and the
     * converter delivers it as a Map keyed by those strings.
     */
    @GET("/news/articles/{article_id}/index_annotations")
    Observable<Map<String, List<WordGroupInfo>>> fetchAnnotations(@Path("article_id") String article_id);

    @GET("/news/articles/{article_id}/user_words_index_annotation")
    Observable<Map<String, List<WordGroupInfo>>> fetchUserWordsAnnotation(@Path("article_id") String articleId);

    @POST("news/articles/reviews/{review_id}/vote")
    Observable<JsonElement> postReviewsVote(@Path("review_id") String reviewId);

    @HTTP(method = "DELETE", path = "news/articles/reviews/{review_id}/vote")
    Observable<JsonElement> deleteReviewsVote(@Path("review_id") String reviewId);

    @PUT("news/reviews/{review_id}")
    Observable<ArticleReview> updateReview(@Path("review_id") String reviewId, @Body Map<String, Object> params);

    @POST("news/articles/{article_id}/reviews")
    Observable<ArticleReview> createReview(@Path("article_id") String articleId,
                                           @Body Map<String, Object> params);

    /**
     * The raw Map drops its type parameters, so any key and value types compile, and the converter
     * decides how the values are written.
     */
    @POST("news/word_reviews/progress")
    Observable<JsonElement> postReview(@Body Map params);

    @PUT("/news/auto_checkin_switch")
    Observable<JsonElement> putAutoCheckin(@Body Map<String, Object> params);

    /**
     * A read returns both flags in one OneArticleCheckin, but writes go through two PUT paths:
     * this one and auto_checkin_switch.
     */
    @GET("/news/checkin_switch")
    Observable<OneArticleCheckin> fetchOneArticleCheckin();

    @PUT("/news/checkin_switch")
    Observable<JsonElement> putOneArticleCheckin(@Body Map<String, Object> params);

    @POST("readingoperation/ad_users_tracking")
    Observable<JsonElement> postAdUserTracking(@Body Map params);

    @GET("/news/articles/{article_id}")
    Observable<ArticleContent> fetchArticleContent(@Path("article_id") String articleId,
                                                   @Query("user_created_at") String userCreatedAt);

    @GET("/news/articles/{article_id}/podcast")
    Observable<ArticlePodcast> fetchArticlePodcast(@Path("article_id") String articleId);

    @GET("/news/checkin/status")
    Observable<DailyTaskRes> fetchDailyTaskStatus();

    /**
     * This method and finishReading send the same PUT to the same path, so only the map contents a
     * caller supplies tell them apart on the wire.
     */
    @PUT("/news/user/articles/{article_id}")
    Observable<JsonElement> operateUserArticle(@Path("article_id") String articleId,
                                               @Body Map<String, Object> params);

    @PUT("/news/user/articles/{article_id}")
    Observable<JsonElement> finishReading(@Path("article_id") String articleId,
                                          @Body Map<String, Object> params);

    @GET("/news/user_key_points_popup")
    Observable<UserKeyPointPopup> fetchUserKeyPointPopup();

    @POST("/news/user_key_points_popup")
    Observable<JsonElement> postUserKeyPointPopup(@Query("popped") boolean popped);

    @GET("/news/user/notes")
    Observable<Page<UserNewsNoteInfo>> fetchUserNotes(@Query("ipp") int ipp,
                                                      @Query("page") int page);

    @GET("news/my_article_reviews")
        Observable<Page<UserGalvoVioInfo>> fetchUserReviews(@Query("ipp") int ipp,
                                                          @Query("page") int page);

    /**
     * The return type names the biz.reading Page by its full name because the simple name Page is
     * already imported from readingmodel, and the two are distinct types.
     */
    @GET("/reader/topic_resource/topics")
    Observable<com.solvilix.biz.reading.model.api.Page<TopicsBean>> fetchTopics(@Query("object_id") String articleId,
                                                                               @Query("object_type") int objectType);

    @GET("news/pgc_tab")
    Observable<Map<String, List<String>>> fetchPGCTab();

    @Keep
    class OneArticleCheckin {
        public boolean enabled;
        public boolean autoEnabled;
    }

    @Keep
    class XraySentences {
        public List<XrayFeature.XrayStruct> objects;
    }

    @Keep
    class UserKeyPointPopup {
        public boolean popped;
    }

    @Keep
    class XraySentenceViewed {
        /**
         * Because this is a HashSet, repeated strings in the JSON array collapse to one entry and
         * their order is not kept.
         */
        public HashSet<String> objects;
    }
}
