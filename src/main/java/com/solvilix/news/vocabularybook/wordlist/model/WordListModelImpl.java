/*
 * Implements the word-list model by forwarding each call to one of two singleton API services and
 * returning that service's RxJava 1 Observable. Two lookups reshape their replies into maps keyed
 * by vocab ID, so each word shown can find its extra data.
 */
package com.solvilix.news.vocabularybook.wordlist.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.VocabularyList;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.Page;
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.VocabularyListWordABModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qo.WordListModel;

import rx.Observable;
import rx.schedulers.Schedulers;

public class WordListModelImpl extends SBMvpModel implements WordListModel {
    public WordListModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<JsonElement> fetchWordsJson(List<String> list) {
        // Hands the words to the service's deleteWords call and returns its raw JSON reply
        // unchanged.
        return ReadV3ApiService.getInstance().deleteWords(list);
    }

    @Override
    public Observable<Map<String, CheckCoreWordResItem>> fetchCoreWordCheckResults(List<String> words) {
        return KtBizReadingApiService.getInstance().fetchWordsLevel(words)
                .onErrorReturn(ex -> null)
                .subscribeOn(Schedulers.io())
                .map(page -> toCoreWordMap(page));
    }

    @Override
    public Observable<VocabularyList> fetchVocabularyList(int limit, int offset) {
        return ReadV3ApiService.getInstance().getVocabularyList(limit, offset);
    }

    /**
     * 获取批量删除AB测试结果
     */
    @Override
    public Observable<VocabularyListWordABModel> getVocabularyListDeleteWordsAB() {
        return ReadV3ApiService.getInstance().getVocabularyListDeleteWordsAB();
    }

    /**
     * 查询单词关联的重要词根，并按单词id映射
     */
    @Override
    public Observable<Map<String, VocabWithImportantRoot>> fetchVocabWithImportantRoots(List<String> words) {
        return ReadV3ApiService.getInstance().getImportantRoots(words)
                .flatMap(list -> toRootMap(list));
    }

    /**
     * 最终映射到一个方便单词->核心词信息的映射表
     */
    private static Map<String, CheckCoreWordResItem> toCoreWordMap(Page page) {
        Map<String, CheckCoreWordResItem> map = new HashMap<>();
        if (page == null) {
            return map;
        }
        // Each element is cast to CheckCoreWordResItem; when two items share a vocab ID, only the
        // later one is kept.
        for (Iterator iterator = page.objects.iterator(); iterator.hasNext(); ) {
            CheckCoreWordResItem item = (CheckCoreWordResItem) iterator.next();
            map.put(item.getVocabId(), item);
        }
        return map;
    }

    private static Observable<Map<String, VocabWithImportantRoot>> toRootMap(List<VocabWithImportantRoot> list) {
        Map<String, VocabWithImportantRoot> map = new HashMap<>();
        // A null or empty reply gives an empty map; items with IDs a, b, a give two entries,
        // keeping the second a.
        if (list != null && list.size() > 0) {
            for (VocabWithImportantRoot item : list) {
                map.put(item.vocabId, item);
            }
        }
        return Observable.just(map);
    }
}
