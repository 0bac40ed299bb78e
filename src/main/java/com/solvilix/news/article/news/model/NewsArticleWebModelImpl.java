/*
 * Supplies the article screen's data by forwarding each model call to one of five API services
 * reached through getInstance, some of which take the inherited activity. Many calls add an error
 * handler, so a failed request emits a single null or empty value and completes instead of
 * reaching the subscriber as an error. The calls without one pass errors through.
 * fetchArticleBundle zips six requests, built by the private fetch helpers, into one
 * ArticleAnnotations, and fetchMembership maps its response through toMembership.
 */
package com.solvilix.news.article.news.model;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.api.service.ReadingApiService;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.Page;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.api.SentenceBreakdownBean;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.common.api.NewsV3Api;
import com.solvilix.news.common.api.service.KtNewsV3ApiService;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.api.service.NewsApiService;
import com.solvilix.news.common.config.ReadingSettings;
import com.solvilix.news.common.model.ArticleAnnotations;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.ArticlePodcast;
import com.solvilix.news.common.model.ReadingSettingsReq;
import com.solvilix.news.common.model.TopicsBean;
import com.solvilix.news.common.model.TranslationBenefitRes;
import com.solvilix.news.common.model.WordsTransferBean;
import com.solvilix.news.common.readingmodel.api.MembershipRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NewsArticleWebModelImpl extends SBMvpModel implements INewsArticleWebModel {
    public NewsArticleWebModelImpl(Activity activity) {
        super(activity);
    }

    /**
     * Turns a key-points page into its objects list, or into an empty list for a null page. With
     * keyPointsNullOnError upstream, a failed request goes error → just(null) → flatMap →
     * just([]), so the bundle gets an empty list.
     */
    private static Observable pageObjectsOrEmpty(Page page) {
        return Observable.just(page == null ? new ArrayList<>() : page.objects);
    }

    /**
     * Emits one null and completes, so the subscriber sees onNext(null) instead of onError; the
     * other helpers returning Observable.just(null) work the same way inside onErrorResumeNext.
     */
    private static Observable jsonNullOnError(Throwable e) {
        return Observable.just(null);
    }

    /**
     * Helpers like this return a plain null because onErrorReturn takes the value itself, whereas
     * onErrorResumeNext needs a replacement Observable.
     */
    private static Page diversionConfigsOnError(Throwable e) {
        return null;
    }

    private static HandBookSettingsBean handBookSettingsOnError(Throwable e) {
        return null;
    }

    private static Observable matchedWordsNullOnError(Throwable e) {
        return Observable.just(null);
    }

    private Observable toMembershipObservable(MembershipRes res) {
        return Observable.just(toMembership(res));
    }

    private static PreviewNewsWordsInfoBean previewWordsOnError(Throwable err) {
        return null;
    }

    /**
     * Logs the article id with the failure, then yields null so fetchSentenceBreakdowns emits null
     * rather than an error.
     */
    private static List breakdownsOnError(String articleId, Throwable err) {
        Log.e("NewsArticleWebModel", "fetchSentenceBreakdowns failed: " + articleId, err);
        return null;
    }

    /**
     * Replaces the breakdown page with its objects list.
     */
    private static Observable sentenceBreakdownObjects(Page page) {
        return Observable.just(page.objects);
    }

    private static ArticleShareConfigModel shareConfigOnError(Throwable err) {
        return null;
    }

    private static List stickersOnError(Throwable e) {
        return null;
    }

    private static Observable userRecordNullOnError(Throwable e) {
        return Observable.just(null);
    }

    private static Observable wordGroupsNullOnError(Throwable e) {
        return Observable.just(null);
    }

    private static WordsTransferBean transferOnError(Throwable e) {
        return null;
    }

    /**
     * A null response still yields a Membership with default fields; otherwise the four fields are
     * copied. As a result, fetchMembership does not emit null for a null response.
     */
    private Membership toMembership(MembershipRes res) {
        Membership m = new Membership();
        if (res != null) {
            m.validAt = res.validAt;
            m.expiredAt = res.expiredAt;
            m.userId = res.userId;
            m.status = res.status;
        }
        return m;
    }

    private Observable<List<ArticleKeyPoint>> fetchKeyPoints(String articleId) {
        // The error handler sits before flatMap, so a failed request and a null page both end as
        // an empty list.
        return ReadingApiService.getInstance(activity).getKeyPoints(articleId, false)
                .onErrorResumeNext(e -> keyPointsNullOnError(e))
                .flatMap(page -> pageObjectsOrEmpty((Page) page));
    }

    private Observable<Map<String, String>> fetchArticleBilingual(String aid) {
        // A failure becomes a null map, which is stored as the bundle's extras.
        return NewsApiService.getInstance(activity).fetchArticleBilingual(aid)
                .onErrorResumeNext(Observable.just(null));
    }

    private Observable<List<MarkedSentence>> fetchMarkedSentences(String aid) {
        // Neither this method nor fetchHotMarkedSentences has an error handler, so a failure of
        // either fails the whole zip in fetchArticleBundle.
        return NewsApiService.getInstance(activity).fetchMarkedSentences(aid);
    }

    private Observable<List<HotMarkedSentence>> fetchHotMarkedSentences(String aid) {
        return NewsApiService.getInstance(activity).fetchPopularMarkedSentences(aid);
    }

    private Observable<List<Sticker>> fetchStickers() {
        // Requests stickers with a null argument; a failure becomes a null list.
        return ReadV3ApiService.getInstance().getStickers(null)
                .onErrorReturn(e -> stickersOnError(e));
    }

    private Observable<WordsTransferBean> fetchWordsTransfer(String aid) {
        // A failure becomes a null WordsTransferBean in the bundle.
        return KtNewsV3ApiService.getInstance().fetchNewsCoverUserWord(aid)
                .onErrorReturn(e -> transferOnError(e));
    }

    private static Observable annotationsNullOnError(Throwable e) {
        return Observable.just(null);
    }

    /**
     * Stores the six zip results as they arrive, null or not; the bilingual map goes into extras.
     */
    private static ArticleAnnotations buildArticleShare(List keyPoints, Map bilingualNews, List markedSentences, List hotMarkedSentences, List stickers, WordsTransferBean transfer) {
        ArticleAnnotations res = new ArticleAnnotations();
        res.keyPoints = keyPoints;
        res.extras = bilingualNews;
        res.markedSentences = markedSentences;
        res.hotMarkedSentences = hotMarkedSentences;
        res.stickers = stickers;
        res.wordsTransfer = transfer;
        return res;
    }

    private static Observable keyPointsNullOnError(Throwable e) {
        return Observable.just(null);
    }

    @Override
    public Observable<JsonElement> postBilingualViewLog(String articleId) {
        return KtNewsV3ApiService.getInstance().postBilingualViewLog(articleId);
    }

    @Override
    public Observable<JsonElement> saveReadState(String articleId, boolean read) {
        return NewsApiService.getInstance(activity).operateUserArticle(articleId, read);
    }

    @Override
    public Observable<JsonElement> reportReadingProgress(String articleId, long time, int progress, String source) {
        // Forwards time, progress and source unchanged to finishReading; errors reach the
        // subscriber.
        return NewsApiService.getInstance(activity).finishReading(articleId, time, progress, source);
    }

    @Override
    public Observable<ArticleContent> fetchArticleContent(String articleId) {
        // The current user's createdAt travels with the article id in the content request.
        String createdAt = UserHelper.getUser(activity).createdAt;
        return NewsApiService.getInstance(activity).fetchArticleContent(articleId, createdAt);
    }

    @Override
    public Observable<Page<DiversionConfig>> fetchDiversionConfigs(List<String> articleIds) {
        return KtBizReadingApiService.getInstance().fetchDiversionConfigs(articleIds)
                .onErrorReturn(e -> diversionConfigsOnError(e));
    }

    @Override
    public Observable<ArticleAnnotations> fetchArticleBundle(String aid) {
        // zip waits for one item from every source and combines them in argument order. The first
        // four sources are subscribed on the io scheduler, the last two on the subscriber's
        // thread. A source that completes without emitting ends the zip with no result, and an
        // error from a source without a handler fails it.
        return Observable.zip(
                fetchKeyPoints(aid).subscribeOn(Schedulers.io()),
                fetchArticleBilingual(aid).subscribeOn(Schedulers.io()),
                fetchMarkedSentences(aid).subscribeOn(Schedulers.io()),
                fetchHotMarkedSentences(aid).subscribeOn(Schedulers.io()),
                fetchStickers(),
                fetchWordsTransfer(aid),
                (keyPoints, bilingualNews, markedSentences, hotMarkedSentences, stickers, wordsTransfer) -> buildArticleShare(keyPoints, bilingualNews, markedSentences, hotMarkedSentences, stickers, wordsTransfer)
        );
    }

    @Override
    public Observable<List<SentenceBreakdownBean>> fetchSentenceBreakdowns(String articleId) {
        // flatMap runs before onErrorReturn, so failures of both the request and the unwrapping
        // are logged and turned into null.
        return ReadingApiService.getInstance(activity).getSentenceBreakdowns(articleId)
                .flatMap(page -> sentenceBreakdownObjects(page))
                .onErrorReturn(e -> breakdownsOnError(articleId, (Throwable) e));
    }

    @Override
    public Observable<JsonElement> fetchWordAnnotations(String articleId, List<String> addList) {
        // Sends addList as new words for the article with fixed extra arguments; errors reach the
        // subscriber.
        return KtBizReadingApiService.getInstance().addNewWords(articleId, 1, false, addList);
    }

    @Override
    public Observable<JsonElement> setArticleMarked(String articleId, boolean marked) {
        // Forwards the marked flag to closePreview.
        return KtBizReadingApiService.getInstance().closePreview(articleId, marked, false);
    }

    @Override
    public Observable<JsonElement> sendArticleEvent(int num, String articleId) {
        // Calls fetchWordsAmount with num and the article id; a failure becomes a null
        // JsonElement.
        return NewsApiService.getInstance(activity).fetchWordsAmount(num, articleId)
                .onErrorResumeNext(e -> jsonNullOnError(e));
    }

    @Override
    public Observable<PreviewNewsWordsInfoBean> fetchPreviewWords(String articleId) {
        return KtBizReadingApiService.getInstance().fetchPreviewNewsWordsInfo(articleId, false)
                .onErrorReturn(e -> previewWordsOnError(e));
    }

    @Override
    public Observable<Map<String, List<WordGroupInfo>>> fetchAnnotations(String articleId) {
        return NewsApiService.getInstance(activity).fetchAnnotations(articleId)
                .onErrorResumeNext(e -> annotationsNullOnError(e));
    }

    @Override
    public Observable<ArticlePodcast> fetchArticlePodcast(String articleId) {
        return NewsApiService.getInstance(activity).fetchArticlePodcast(articleId);
    }

    @Override
    public Observable<HandBookSettingsBean> fetchHandBookPageSettings(String articleId) {
        // Passes the fixed argument 4 with the article id; a failure yields null settings.
        return KtNewsV3ApiService.getInstance().fetchHandBookPageSettings(articleId, 4)
                .onErrorReturn(e -> handBookSettingsOnError(e));
    }

    @Override
    public Observable<MatchedWordsRes> fetchMatchedWords(String articleId, String word) {
        return NewsApiService.getInstance(activity).fetchMatchedWords(articleId, word)
                .onErrorResumeNext(e -> matchedWordsNullOnError(e));
    }

    @Override
    public Observable<Membership> fetchMembership() {
        // Each response is mapped through toMembership; request errors reach the subscriber.
        return ReadV3ApiService.getInstance().getMembership()
                .flatMap(res -> toMembershipObservable(res));
    }

    @Override
    public Observable<Page<TopicsBean>> fetchTopics(String articleId, int type) {
        return NewsApiService.getInstance(activity).fetchTopics(articleId, type);
    }

    @Override
    public Observable<TranslationBenefitRes> fetchTranslationBenefit() {
        return NewsApiService.getInstance(activity).fetchTranslationBenefit();
    }

    @Override
    public Observable<NewsV3Api.UserKeyPointPopup> fetchUserKeyPointPopup() {
        return NewsApiService.getInstance(activity).fetchUserKeyPointPopup();
    }

    @Override
    public Observable<UserLevelInfo> fetchUserLevel() {
        return ReadV3ApiService.getInstance().getUserLevel();
    }

    @Override
    public Observable<UserRecordResult> fetchUserSpeakArticles(String articleId) {
        // A failure becomes a null record result; fetchUserWordsAnnotation below handles errors
        // the same way.
        return NewsApiService.getInstance(activity).fetchUserSpeakArticles(articleId)
                .onErrorResumeNext(e -> userRecordNullOnError(e));
    }

    @Override
    public Observable<List<WordGroupInfo>> fetchUserWordsAnnotation(String articleId) {
        return NewsApiService.getInstance(activity).fetchUserWordAnnotations(articleId)
                .onErrorResumeNext(e -> wordGroupsNullOnError(e));
    }

    @Override
    public Observable<ReadingSettings> saveReadingSettings(ReadingSettingsReq req) {
        // There is no error handler, so a failed save reaches the subscriber as an error.
        return ReadV3ApiService.getInstance().postUserReadingSetting(req);
    }

    @Override
    public Observable<JsonElement> postUserKeyPointPopup(boolean slide) {
        return NewsApiService.getInstance(activity).postUserKeyPointPopup(slide);
    }

    @Override
    public Observable<ArticleShareConfigModel> fetchShareConfig(String articleId) {
        // A failure yields a null share config.
        return KtNewsV3ApiService.getInstance().fetchSentenceShareConfigs(articleId)
                .onErrorReturn(e -> shareConfigOnError(e));
    }
}
