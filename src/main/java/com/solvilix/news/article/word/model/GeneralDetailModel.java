package com.solvilix.news.article.word.model;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.common.api.V3VocabularyApi;
import com.solvilix.biz.reading.model.api.ExistListRes;

import java.util.List;

import rx.Observable;

/**
 * Data of the general word detail screen: the dictionary entry, its example sentences and the
 * vocabulary book.
 */
public interface GeneralDetailModel {

    Observable<V3VocabularyApi.VocData> fetchVocData(String word);

    Observable<V3VocabularyApi.VocData> fetchVocDataById(String wordId);

    Observable<JsonElement> addNewWord(int businessId, String vocabId, String summary);

    Observable<List<V3ExampleSentenceApi.ExampleData>> fetchExampleSentences(String word);

    Observable<ExistListRes> checkWordExists(String summary);
}
