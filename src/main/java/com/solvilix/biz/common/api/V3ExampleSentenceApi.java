/*
 * Retrofit interface with one GET that sends the vocabulary ids as a single query string and
 * returns a list of example sentences, each with English and Chinese text.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.Model;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Example sentences of words, English with their Chinese translation.
 */
public interface V3ExampleSentenceApi {

    @GET("bdc/example_sentences")
    Observable<List<ExampleData>> fetchExampleSentences(@Query("vocabulary_ids") String ids);

    class ExampleData extends Model {
        public String contentEn;
        public String contentCn;
    }
}
