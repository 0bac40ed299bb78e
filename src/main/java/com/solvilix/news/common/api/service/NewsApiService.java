/*
 * Wraps the NewsV3Api interface in one shared instance and exposes its calls as RxJava 1
 * Observables for the news reading features: articles, reviews, marked sentences, word
 * annotations, speaking records, campaigns and check-in settings. Most public methods pass the
 * API's Observable straight through. The rest either unwrap a Page or map response into a list,
 * build a request body map from plain arguments, or replace a failure with a fallback value. The
 * private static helpers hold those unwrapping and fallback steps, so each public method stays a
 * single chain. The constructor is private, so callers must go through getInstance before calling
 * anything.
 */
package com.solvilix.news.common.api.service;

import android.content.Context;

import rx.functions.Func1;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.news.article.read.model.ReadParagraphs;
import com.solvilix.news.article.read.model.UserRecordInfo;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.common.api.NewsV3Api;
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

import base.BaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class NewsApiService extends BaseService {

    /**
     * Created lazily on the first getInstance call and then reused; reads and writes happen under
     * the class lock.
     */
    private static NewsApiService instance;
    /**
     * Set once in the constructor and not reassigned in this class; every public method delegates
     * to it.
     */
    private NewsV3Api newsApi;

    /**
     * Emits null rather than failing when the response itself is null, so subscribers of
     * fetchArticleBilingual must handle a null map.
     */
    private static Observable<Map<String, String>> extractBilingual(ArticleBilingualRes articleBilingualRes) {
        return Observable.just(articleBilingualRes == null ? null : articleBilingualRes.getArticleBilingual());
    }

    /**
     * Each extract helper turns one Page into a single emission of its objects list. Wrapping the
     * list in Observable.just lets the helper serve as a flatMap function, which gives the same
     * result as a plain map step. A null objects field is emitted as null.
     */
    private static Observable<List<NewsArticle>> extractDailyArticles(Page<NewsArticle> page) {
        return Observable.just(page.objects);
    }

    private static Observable<List<MarkedSentence>> extractMarkedSentences(Page<MarkedSentence> readMarkedSentencePage) {
        return Observable.just(readMarkedSentencePage.objects);
    }

    /**
     * Any error is discarded and replaced by one null emission followed by completion, so
     * subscribers get null in onNext instead of an onError call.
     */
    private static Observable<? extends List<MarkedSentence>> emptyMarkedSentencesOnError(Throwable e) {
        return Observable.just(null);
    }

    private static Observable<List<BayLabel>> extractBayLevels(Page<BayLabel> bayLevelPage) {
        return Observable.just(bayLevelPage.objects);
    }

    private static Observable<List<BayLabel>> extractCategories(Page<BayLabel> categoryPage) {
        return Observable.just(categoryPage.objects);
    }

    /**
     * If the map has no "content" key, Map.get yields null and that null is emitted.
     */
    private static Observable<List<String>> extractPgcTabs(Map<String, List<String>> stringListMap) {
        return Observable.just(stringListMap.get("content"));
    }

    /**
     * Works like emptyMarkedSentencesOnError and is used by fetchPopularMarkedSentences: whatever
     * the error, one null list is emitted.
     */
    private static Observable<? extends List<HotMarkedSentence>> emptyHotMarkedSentencesOnError(Throwable throwable) {
        return Observable.just(null);
    }

    private static Observable<List<HotMarkedSentence>> extractHotMarkedSentences(Page<HotMarkedSentence> hotMarkedSentencePage) {
        return Observable.just(hotMarkedSentencePage.objects);
    }

    private static Observable<List<NewsArticle>> extractRetrievedArticles(Page<NewsArticle> retrievedArticlePage) {
        return Observable.just(retrievedArticlePage.objects);
    }

    /**
     * Used with onErrorReturn. Whatever the error, the caller gets a result with hasBenefit false
     * and an empty expiry, and the stream completes normally.
     */
    private static TranslationBenefitRes defaultTranslationBenefit(Throwable e) {
        TranslationBenefitRes res = new TranslationBenefitRes();
        res.hasBenefit = false;
        res.expiredAt = "";
        return res;
    }

    private static Observable<List<NewsArticle>> extractUserNewsArticles(Page<NewsArticle> userNewsArticlePage) {
        return Observable.just(userNewsArticlePage.objects);
    }

    private static Observable<List<UserStickerStats>> extractUserStickerStats(Page<UserStickerStats> userStickerStatsPage) {
        return Observable.just(userStickerStatsPage.objects);
    }

    /**
     * Unlike the Page helpers, this one accepts a null map and reads the "data" key. Both a null
     * map and a missing key produce a null emission.
     */
    private static Observable<List<WordGroupInfo>> extractWordGroups(Map<String, List<WordGroupInfo>> wordGroupsMap) {
        return Observable.just(wordGroupsMap == null ? null : wordGroupsMap.get("data"));
    }

    private static Observable<List<NewsArticle>> extractWeeklyArticles(Page<NewsArticle> page) {
        return Observable.just(page.objects);
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private NewsApiService(NewsV3Api newsV3Api) {
        this.newsApi = newsV3Api;
    }

    /**
     * The first call builds the API from the client that SBClient.getInstanceV3 returns for the
     * given context. Later calls return the same instance and ignore their context argument. Both
     * the method modifier and the inner block lock the class, so concurrent first calls create a
     * single instance.
     */
    public static synchronized NewsApiService getInstance(Context context) {
        NewsApiService newsApiService;
        synchronized (NewsApiService.class) {
            if (instance == null) {
                instance = new NewsApiService(SBClient.getInstanceV3(context).getClient().create(NewsV3Api.class));
            }
            newsApiService = instance;
        }
        return newsApiService;
    }

    /**
     * The page is unwrapped to its list. Errors from the request or from unwrapping end in one
     * null emission instead of onError.
     */
    public Observable<List<MarkedSentence>> fetchMarkedSentences(String id) {
        return this.newsApi.fetchMarkedSentences(id).flatMap(page -> extractMarkedSentences(page)).onErrorResumeNext(e -> emptyMarkedSentencesOnError(e));
    }

    public Observable<MatchedWordsRes> fetchMatchedWords(String id, String word) {
        return this.newsApi.fetchMatchedWords(id, word);
    }

    public Observable<List<BayLabel>> fetchBayLevels() {
        // Emits one list per response page; errors reach the subscriber unchanged.
        return this.newsApi.fetchNewsBayLevels().flatMap(page -> extractBayLevels(page));
    }

    public Observable<List<BayLabel>> fetchCategories() {
        return this.newsApi.fetchNewsCategories().flatMap(page -> extractCategories(page));
    }

    public Observable<NewsV3Api.OneArticleCheckin> fetchOneArticleCheckin() {
        return this.newsApi.fetchOneArticleCheckin();
    }

    public Observable<CampaignInfo> fetchOperationCampaign() {
        return this.newsApi.fetchOperationCampaign();
    }

    public Observable<List<String>> fetchPgcTabs() {
        // Emits the "content" list from the response map, which may be null.
        return this.newsApi.fetchPGCTab().flatMap(stringListMap -> extractPgcTabs(stringListMap));
    }

    /**
     * Same shape as fetchMarkedSentences: a failure becomes a single null list.
     */
    public Observable<List<HotMarkedSentence>> fetchPopularMarkedSentences(String id) {
        return this.newsApi.fetchPopularMarkedSentences(id).flatMap(hotMarkedSentencePage -> extractHotMarkedSentences(hotMarkedSentencePage)).onErrorResumeNext(throwable -> emptyHotMarkedSentencesOnError(throwable));
    }

    public Observable<List<NewsArticle>> fetchRetrievedArticles(int offset, String key, String sort, String type) {
        // The constant 10 is sent ahead of the caller's offset on every call, so callers choose
        // only offset, key, sort and type.
        return this.newsApi.fetchRetrieveArticles(10, offset, key, sort, type).flatMap(readRetrievePage -> extractRetrievedArticles(readRetrievePage));
    }

    public Observable<ArticleReviewPage> fetchReviews(String articleId, String orderBy, int offset) {
        // Again the constant 10 is sent, placed between orderBy and offset; the whole
        // ArticleReviewPage is returned without unwrapping.
        return this.newsApi.fetchReviews(articleId, orderBy, 10, offset);
    }

    public Observable<JsonElement> fetchWordsAmount(int userId, String wordType) {
        return this.newsApi.fetchWordsAmount(userId, wordType);
    }

    public Observable<ReadParagraphs> fetchSpeakParagraphs(String id) {
        return this.newsApi.fetchSpeakParagraphs(id);
    }

    public Observable<com.solvilix.biz.reading.model.api.Page<TopicsBean>> fetchTopics(String id, int offset) {
        return this.newsApi.fetchTopics(id, offset);
    }

    public Observable<TranslationBenefitRes> fetchTranslationBenefit() {
        // Errors never reach subscribers here; defaultTranslationBenefit turns each one into a
        // no-benefit result.
        return this.newsApi.fetchTranslationBenefit().onErrorReturn(template -> defaultTranslationBenefit(template));
    }

    public Observable<ArticleUserWordRes> fetchUserArticleWords(String id) {
        return this.newsApi.fetchUserArticleWords(id);
    }

    public Observable<NewsV3Api.UserKeyPointPopup> fetchUserKeyPointPopup() {
        return this.newsApi.fetchUserKeyPointPopup();
    }

    public Observable<Page<NewsMarkedSentenceDetail>> fetchUserMarkedSentences(int offset, int limit, int contentType, String orderBy) {
        // Unlike the fixed-10 list calls, here the caller supplies both offset and limit, and the
        // Page is returned whole.
        return this.newsApi.fetchUserMarkedSentences(offset, limit, contentType, orderBy);
    }

    public Observable<List<NewsArticle>> fetchUserNewsList(String userId, int offset) {
        // Sends the fixed 10 with the caller's offset and emits only the article list.
        return this.newsApi.fetchUserNewsList(userId, 10, offset).flatMap(page -> extractUserNewsArticles(page));
    }

    public Observable<Page<UserNewsNoteInfo>> fetchUserNotes(int offset) {
        // This method and fetchUserReviews both use the fixed 10 with offset and return the whole
        // Page rather than its list.
        return this.newsApi.fetchUserNotes(10, offset);
    }

    public Observable<Page<UserGalvoVioInfo>> fetchUserReviews(int offset) {
        return this.newsApi.fetchUserReviews(10, offset);
    }

    public Observable<UserRecordResult> fetchUserSpeakArticles(String id) {
        return this.newsApi.fetchUserSpeakArticles(id);
    }

    public Observable<List<UserRecordInfo>> fetchUserSpeakSentences(String tag) {
        // Uses the same unwrapping as the static extract helpers, written inline as an anonymous
        // Func1.
        return this.newsApi.fetchUserSpeakSentences(tag).flatMap(new Func1<Page<UserRecordInfo>, Observable<List<UserRecordInfo>>>() {
            @Override
            public Observable<List<UserRecordInfo>> call(Page<UserRecordInfo> page) {
                return Observable.just(page.objects);
            }
        });
    }

    public Observable<List<UserStickerStats>> fetchUserStickerStats() {
        return this.newsApi.fetchUserStickerStats().flatMap(page -> extractUserStickerStats(page));
    }

    public Observable<List<WordGroupInfo>> fetchUserWordAnnotations(String id) {
        // Emits the "data" list; a null response map or a missing key gives null.
        return this.newsApi.fetchUserWordsAnnotation(id).flatMap(wordGroupsMap -> extractWordGroups(wordGroupsMap));
    }

    public Observable<List<NewsArticle>> fetchWeeklyArticles() {
        // Emits only the weekly article list from the page.
        return this.newsApi.fetchWeeklyArticles().flatMap(page -> extractWeeklyArticles(page));
    }

    public Observable<WeeklyArticlesBanner> fetchWeeklyArticlesBanner() {
        return this.newsApi.fetchWeeklyArticlesBanner();
    }

    public Observable<WordQuestionRes> fetchWordQuestions(String id) {
        return this.newsApi.fetchWordQuestions(id);
    }

    public Observable<JsonElement> finishReading(String articleId, long time, int tab, String method) {
        // Builds the finish body. operation is always "finish", used_time is the caller's time
        // value, and tab and completion_method are copied in. A source entry of 2 is added only
        // when tab is 1, so tab 1 sends five keys and any other tab sends four.
        Map<String, Object> param = new HashMap<>();
        param.put("operation", "finish");
        param.put("used_time", time);
        param.put("tab", tab);
        param.put("completion_method", method);
        if (tab == 1) {
            param.put("source", 2);
        }
        return this.newsApi.finishReading(articleId, param);
    }

    public Observable<JsonElement> putAutoCheckin(boolean enable) {
        Map<String, Object> param = new HashMap<>();
        // The flag is stored as a boolean, whereas putOneArticleCheckin below stores an integer.
        param.put("enable", enable);
        return this.newsApi.putAutoCheckin(param);
    }

    public Observable<JsonElement> putOneArticleCheckin(boolean enable) {
        Map<String, Object> param = new HashMap<>();
        // true becomes 1 and false becomes 0.
        param.put("enable", enable ? 1 : 0);
        return this.newsApi.putOneArticleCheckin(param);
    }

    public Observable<ArticleReview> updateReview(String reviewId, String content) {
        Map<String, Object> param = new HashMap<>();
        // updateReview addresses an existing review id, while createReview addresses an article
        // id; both send only the content key.
        param.put("content", content);
        return this.newsApi.updateReview(reviewId, param);
    }

    public Observable<ArticleReview> createReview(String articleId, String content) {
        Map<String, Object> param = new HashMap<>();
        param.put("content", content);
        return this.newsApi.createReview(articleId, param);
    }

    public Observable<JsonElement> deleteReviewsVote(String reviewId) {
        return this.newsApi.deleteReviewsVote(reviewId);
    }

    public Observable<Map<String, List<WordGroupInfo>>> fetchAnnotations(String articleId) {
        return this.newsApi.fetchAnnotations(articleId);
    }

    public Observable<JsonElement> postCampaign(String source) {
        return this.newsApi.postCampaign(source);
    }

    public Observable<Map<String, String>> fetchArticleBilingual(String articleId) {
        // Emits the article's bilingual map, or null when the response is null.
        return this.newsApi.fetchArticleBilingual(articleId).flatMap(articleBilingualRes -> extractBilingual(articleBilingualRes));
    }

    public Observable<JsonElement> postOperationCampaign(String source) {
        return this.newsApi.postOperationCampaign(source);
    }

    public Observable<ArticleContent> fetchArticleContent(String articleId, String tab) {
        return this.newsApi.fetchArticleContent(articleId, tab);
    }

    public Observable<JsonElement> postReview(String articleId, String queId, boolean result) {
        // Renames the arguments into body keys: articleId goes to article_id, result to is_correct
        // and queId to vocab_id.
        Map<String, Object> param = new HashMap<>();
        param.put("article_id", articleId);
        param.put("is_correct", result);
        param.put("vocab_id", queId);
        return this.newsApi.postReview(param);
    }

    public Observable<ArticlePodcast> fetchArticlePodcast(String id) {
        return this.newsApi.fetchArticlePodcast(id);
    }

    public Observable<JsonElement> postReviewsVote(String reviewId) {
        return this.newsApi.postReviewsVote(reviewId);
    }

    public Observable<CampaignInfo> fetchCampaign() {
        return this.newsApi.fetchCampaign();
    }

    public Observable<JsonElement> postUserKeyPointPopup(boolean status) {
        return this.newsApi.postUserKeyPointPopup(status);
    }

    public Observable<List<NewsArticle>> fetchDailyArticles() {
        // Emits only the daily article list from the page.
        return this.newsApi.fetchDailyArticles().flatMap(dailyPage -> extractDailyArticles(dailyPage));
    }

    public Observable<UserRecordResult> postUserSpeakArticles(String id) {
        // The article id is sent as the single article_id field.
        Map<String, String> map = new HashMap<>();
        map.put("article_id", id);
        return this.newsApi.postUserSpeakArticles(map);
    }

    public Observable<DailyTaskRes> fetchDailyTaskStatus() {
        return this.newsApi.fetchDailyTaskStatus();
    }

    public Observable<UserRecordInfo> postUserSpeakSentence(PostUserSpeakSentenceReq param) {
        return this.newsApi.postUserSpeakSentence(param);
    }

    public Observable<HandBookSettingsBean> fetchHandBookPageSettings(String articleId) {
        return this.newsApi.fetchHandBookPageSettings(articleId);
    }

    public Observable<JsonElement> operateUserArticle(String id, boolean disfavor) {
        // The boolean chooses the operation string: true sends "disfavor" and false sends "favor".
        String operation = disfavor ? "disfavor" : "favor";
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("operation", operation);
        return this.newsApi.operateUserArticle(id, dataMap);
    }
}
