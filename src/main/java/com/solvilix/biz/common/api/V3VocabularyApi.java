package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;
import com.solvilix.bay.biz.words.model.Vocabulary;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Dictionary entries of words: a word's vocabulary with its interpretations and pronunciations,
 * looked up by its text or by its vocabulary id.
 */
public interface V3VocabularyApi {

    @GET("bdc/search")
    Observable<VocData> fetchVocData(@Query("word") String word);

    @GET("bdc/vocabularies/{vocabulary_id}")
    Observable<VocData> fetchVocDataById(@Path("vocabulary_id") String vocabularyId);

    class VocData extends Model {
        public Vocabulary vocabulary;
    }
}
