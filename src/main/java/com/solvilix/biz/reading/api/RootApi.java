/*
 * Declares the Retrofit endpoints for word-root data. Each method maps to an HTTP path and returns
 * an rx Observable, and RootService builds the implementation and calls it.
 */
package com.solvilix.biz.reading.api;

import com.google.gson.JsonElement;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.api.root.SingleRootVocabWithRootId;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface RootApi {

    /**
     * vocabIds is a single string: RootService sends either one id or several ids joined with
     * commas.
     */
    @GET("/abc/applets/single_roots")
    Observable<List<SingleRoot>> fetchSingleRoots(@Query("vocabulary_ids") String vocabIds);

    @GET("/abc/applets/single_root_vocabs")
    Observable<List<SingleRootVocabWithRootId>> fetchSingleRootVocabs(@Query("single_root_ids") String rootIds);

    @GET("/abc/applets/applets/{applet_id}")
    Observable<Map<String, Object>> fetchUserAppletRecords(@Path("applet_id") String appletId);

    @POST("/reader/word_root_trial")
    Observable<JsonElement> trialRoot();
}
