/*
 * Each method returns an rx Observable of server data for one word; the feature search presenter
 * subscribes to these on an io thread and delivers the results on the main thread.
 */
package com.solvilix.news.article.dictionaries.wordsearching.model;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.model.Note;
import com.solvilix.news.model.Example;

import java.util.List;

import rx.Observable;

public interface FeatureWordSearchModel {

    Observable<List<Example>> getExamples(long wordId);

    Observable<List<Note>> getPublicNotes(long wordId);

    Observable<List<Note>> getMyNotes(long wordId);

    Observable<JsonElement> getSearchSummary(long wordId);

    Observable<JsonElement> getSearchDetail(long wordId);

    /**
     * The presenter passes the search's senseId as partnerId and its learningId, narrowed to int,
     * as learningId.
     */
    Observable<JsonElement> getWordDefinition(long partnerId, int learningId);
}
