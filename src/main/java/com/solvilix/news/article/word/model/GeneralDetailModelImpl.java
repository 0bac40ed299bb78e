/*
 * Supplies data and actions to the word detail presenter, each method returning an rx Observable
 * from a service singleton. Most services are obtained through getInstance with the context handed
 * to the base class in the constructor. The methods look up vocabulary by word text or by id,
 * fetch example sentences, add a word to the vocabulary book and check whether a word exists. The
 * class keeps no state of its own between calls.
 */
package com.solvilix.news.article.word.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.api.vocabularybook.VocabularyBookService;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.model.api.ExistListRes;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.common.api.V3VocabularyApi;
import com.solvilix.biz.common.api.wrapper.V3VocabularyApiWrapper;
import com.solvilix.biz.common.mvp3.SBMvpModel;

import java.util.ArrayList;
import java.util.List;

import examples.ExampleSentenceService;

import rx.Observable;

public class GeneralDetailModelImpl extends SBMvpModel implements GeneralDetailModel {

    public GeneralDetailModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<V3VocabularyApi.VocData> fetchVocData(String word) {
        return V3VocabularyApiWrapper.getInstance(context).fetchVocData(word);
    }

    @Override
    public Observable<V3VocabularyApi.VocData> fetchVocDataById(String wordId) {
        return V3VocabularyApiWrapper.getInstance(context).fetchVocDataById(wordId);
    }

    @Override
    public Observable<JsonElement> addNewWord(int businessId, String vocabId, String summary) {
        // The request is filled directly from the three arguments with no checks, so null or empty
        // ids pass through to the service unchanged.
        VocabularyBookApi.NewWordReq req = new VocabularyBookApi.NewWordReq();
        req.businessId = businessId;
        req.summary = summary;
        req.vocabId = vocabId;
        // 将词添加到生词本
        return VocabularyBookService.getInstance(context).addNewWord(req);
    }

    @Override
    public Observable<List<V3ExampleSentenceApi.ExampleData>> fetchExampleSentences(String word) {
        return ExampleSentenceService.getInstance(context).fetchExamples(word);
    }

    @Override
    public Observable<ExistListRes> checkWordExists(String summary) {
        // The existence check takes a list, so the single summary is wrapped in a one-element
        // list.
        List<String> summaries = new ArrayList<>();
        summaries.add(summary);
        // Unlike the other calls, this service singleton is obtained without the context.
        return KtBizReadingApiService.getInstance().checkWords(summaries);
    }

}
