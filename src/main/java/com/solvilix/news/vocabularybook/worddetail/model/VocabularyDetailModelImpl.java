/*
 * Supplies the data for the vocabulary word-detail screen as RxJava 1 Observables, each fetch
 * delegating to one backend or local service. Several fetches turn failure into a null emission
 * through the private helpers. Two fetches post-process their results: fetchVocabWithImportant
 * keeps only the first returned root, and fetchCheckCoreWords keeps only the first item of a page.
 * saveApplet is the one synchronous call, writing an applet both to the local config and to the
 * applet service.
 */
package com.solvilix.news.vocabularybook.worddetail.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.api.vocabularybook.VocabularyBookService;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.api.service.ReadingApiService;
import com.solvilix.biz.reading.api.service.RootService;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.ExistListRes;
import com.solvilix.biz.reading.model.api.Page;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.config.NewsConfig;
import com.solvilix.news.common.config.NewsConfigStore;
import com.solvilix.news.common.readingmodel.api.MembershipRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.model.ReadingApiModel;

import applet.AppletService;

import converter.ReadingMapper;

import examples.ExampleSentenceService;

import router.Router;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 生词本-单词详情
 *
 */
public class VocabularyDetailModelImpl extends SBMvpModel implements ReadingApiModel {

    public VocabularyDetailModelImpl(Context context) {
        super(context);
    }

    /**
     * Emits the first root, or a single null for a null or empty list, so callers of
     * fetchVocabWithImportant see null rather than an empty stream when no roots come back.
     */
    private static Observable firstVocabRoot(List<VocabWithImportantRoot> roots) {
        if (roots != null && roots.size() > 0) {
            return Observable.just(roots.get(0));
        }
        return Observable.just(null);
    }

    /**
     * Converts the raw membership response with a fresh ReadingMapper and wraps the result for
     * flatMap.
     */
    private static Observable wrapMembership(MembershipRes res) {
        ReadingMapper mapper = new ReadingMapper();
        Membership membership = mapper.toMembership(res);
        return Observable.just(membership);
    }

    /**
     * The OnError helpers discard the throwable and hand back null through Observable.y. A failed request
     * then reaches subscribers as a null value instead of an error.
     */
    private static Observable<ArticleKeyPoint> articleKeyPointOnError(Throwable throwable) {
        return Observable.just(null);
    }

    private static Observable<SingleRoot> singleRootOnError(Throwable throwable) {
        return Observable.just(null);
    }

    private static Observable<VocabularyDetailRes> vocabInfoOnError(Throwable throwable) {
        return Observable.just(null);
    }

    /**
     * Unlike the other helpers this returns a plain value because it feeds onErrorReturn; the null
     * page then flows into firstCoreWordItem, which maps it to null.
     */
    private static Page<CheckCoreWordResItem> pageOnError(Throwable throwable) {
        return null;
    }

    /**
     * Returns null for a null page, a null objects list or an empty one; otherwise returns the
     * first object, cast without a type check. Example: a page with objects [a, b] yields a.
     */
    private static CheckCoreWordResItem firstCoreWordItem(Page page) {
        if (page != null && page.objects != null && !page.objects.isEmpty()) {
            return (CheckCoreWordResItem) page.objects.get(0);
        }
        return null;
    }

    @Override
    public Observable<JsonElement> updateStatus(int businessId, String vocabId) {
        // Builds the add-word request from the business id and vocab id and returns the service
        // call unchanged, so errors reach the subscriber.
        VocabularyBookApi.NewWordReq req = new VocabularyBookApi.NewWordReq();
        req.businessId = businessId;
        req.vocabId = vocabId;
        return VocabularyBookService.getInstance(activity)
                .addNewWord(req);
    }

    @Override
    public Observable<SingleRoot> fetchSingleRoot(String rootId) {
        return RootService.getInstance(activity)
                .getSingleRoot(rootId)
                .onErrorResumeNext(VocabularyDetailModelImpl::singleRootOnError);
    }

    @Override
    public Observable<UserApplet> fetchUserApplet(String appletId, boolean fetchFromServer) {
        return Router.getInstance().getService(AppletService.class)
                .fetchUserApplet(activity, appletId, fetchFromServer);
    }

    @Override
    public Observable<ExistListRes> fetchExistList(List<String> wordInfos) {
        return KtBizReadingApiService.getInstance().checkWords(wordInfos);
    }

    @Override
    public Observable<VocabWithImportantRoot> fetchVocabWithImportant(String vocabId) {
        // Queries with a one-element id list and keeps only the first root of the response.
        return ReadingApiService.getInstance(activity)
                .getImportantRoots(Collections.singletonList(vocabId))
                .flatMap(VocabularyDetailModelImpl::firstVocabRoot);
    }

    @Override
    public Observable<JsonElement> submitWords(List<String> rootIds) {
        // Sends the given id list to deleteWords; errors are not converted here.
        return ReadV3ApiService.getInstance().deleteWords(rootIds);
    }

    @Override
    public Observable<CheckCoreWordResItem> fetchCheckCoreWords(List<String> words) {
        // Failure becomes a null page, so subscribers get a null item instead of an error;
        // subscribeOn moves the whole upstream call to the io scheduler wherever it sits in the
        // chain.
        return KtBizReadingApiService.getInstance()
                .fetchWordsLevel(words, true)
                .onErrorReturn(VocabularyDetailModelImpl::pageOnError)
                .subscribeOn(Schedulers.io())
                .map(VocabularyDetailModelImpl::firstCoreWordItem);
    }

    @Override
    public Observable<Membership> fetchMembership() {
        // Each membership response is mapped to a Membership model; errors are not converted here.
        return ReadV3ApiService.getInstance()
                .getMembership()
                .flatMap(VocabularyDetailModelImpl::wrapMembership);
    }

    @Override
    public Observable<VocabularyDetailRes> fetchVocabularyInfo(String wordId) {
        return ReadV3ApiService.getInstance()
                .getVocabularyInfo(wordId)
                .onErrorResumeNext(VocabularyDetailModelImpl::vocabInfoOnError);
    }

    @Override
    public void saveApplet(UserApplet configApplet) {
        // Persists the applet as the config's userRootApplet first, then hands it to the applet
        // service as a one-element list.
        NewsConfig config = NewsConfigStore.loadNewsConfig(activity);
        config.userRootApplet = configApplet;
        NewsConfigStore.saveNewsConfig(activity, config);
        AppletService appletApi = Router.getInstance()
                .getService(AppletService.class);
        UserAppletList list = new UserAppletList();
        list.objects = new ArrayList<>();
        list.objects.add(configApplet);
        appletApi.saveUserApplets(activity, list);
    }

    @Override
    public Observable<ArticleKeyPoint> fetchArticleKeyPoints(String wordId, String articleId, boolean isCorpus) {
        // Key-point lookups resolve to null on any error, as the root and vocabulary-info fetches
        // do.
        return ReadingApiService.getInstance(activity)
                .getVocabKeyPoint(wordId, articleId, isCorpus)
                .onErrorResumeNext(VocabularyDetailModelImpl::articleKeyPointOnError);
    }

    @Override
    public Observable<List<V3ExampleSentenceApi.ExampleData>> fetchExampleSentences(
            String originId) {
        return ExampleSentenceService.getInstance(activity).fetchExamples(originId);
    }
}
