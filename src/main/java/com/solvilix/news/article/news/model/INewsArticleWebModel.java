/*
 * Declares every data call the article web presenter makes, each returning an RxJava Observable so
 * the caller picks threads and subscribes. The methods split into writes and reads. The writes
 * cover read state, progress, marks, new words, settings, popup state and view logs. The reads
 * cover content, an annotation bundle, breakdowns, annotations, podcast, membership, topics and
 * more. NewsArticleWebModelImpl decides per method whether a failed request reaches the subscriber
 * as an error or arrives as a null or empty value.
 */
package com.solvilix.news.article.news.model;

import com.google.gson.JsonElement;
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.Page;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.api.SentenceBreakdownBean;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.common.api.NewsV3Api;
import com.solvilix.news.common.config.ReadingSettings;
import com.solvilix.news.common.model.ArticleAnnotations;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.ArticlePodcast;
import com.solvilix.news.common.model.ReadingSettingsReq;
import com.solvilix.news.common.model.TopicsBean;
import com.solvilix.news.common.model.TranslationBenefitRes;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.Query;

import rx.Observable;

public interface INewsArticleWebModel extends IMvpModel {

    Observable<JsonElement> postBilingualViewLog(String articleId);

    Observable<JsonElement> saveReadState(String articleId, boolean state);

    /**
     * The implementation passes these four values unchanged to a finish-reading request.
     */
    Observable<JsonElement> reportReadingProgress(String articleId, long size, int progress, String cost);

    Observable<ArticleContent> fetchArticleContent(String articleId);

    Observable<Page<DiversionConfig>> fetchDiversionConfigs(List<String> articleIds);

    /**
     * Returns one object that combines six separate requests; the implementation shows which parts
     * can be null.
     */
    Observable<ArticleAnnotations> fetchArticleBundle(String articleId);

    Observable<List<SentenceBreakdownBean>> fetchSentenceBreakdowns(String articleId);

    /**
     * Despite the name, the implementation sends addList to the server as new words and emits the
     * reply.
     */
    Observable<JsonElement> fetchWordAnnotations(String articleId, List<String> addList);

    /**
     * Implemented as a closePreview request carrying the marked flag.
     */
    Observable<JsonElement> setArticleMarked(String articleId, boolean marked);

    Observable<JsonElement> sendArticleEvent(int appNews, String articleId);

    Observable<PreviewNewsWordsInfoBean> fetchPreviewWords(String articleId);

    Observable<Map<String, List<WordGroupInfo>>> fetchAnnotations(String articleId);

    Observable<ArticlePodcast> fetchArticlePodcast(String articleId);

    Observable<HandBookSettingsBean> fetchHandBookPageSettings(String articleId);

    Observable<MatchedWordsRes> fetchMatchedWords(String articleId, String word);

    /**
     * The implementation converts the response, emitting a Membership with default fields when the
     * response is null.
     */
    Observable<Membership> fetchMembership();

    Observable<Page<TopicsBean>> fetchTopics(String articleId, int id);

    Observable<TranslationBenefitRes> fetchTranslationBenefit();

    Observable<NewsV3Api.UserKeyPointPopup> fetchUserKeyPointPopup();

    Observable<UserLevelInfo> fetchUserLevel();

    Observable<UserRecordResult> fetchUserSpeakArticles(String articleId);

    Observable<List<WordGroupInfo>> fetchUserWordsAnnotation(String articleId);

    Observable<ReadingSettings> saveReadingSettings(ReadingSettingsReq req);

    Observable<JsonElement> postUserKeyPointPopup(@Query("popped") boolean isSlide);

    Observable<ArticleShareConfigModel> fetchShareConfig(String articleId);
}
