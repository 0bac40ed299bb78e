/*
 * Provides the data calls behind the word-search screen: examples, public notes, the user's own
 * notes, a search summary and detail for a word, and one definition looked up by partner id and
 * learning id. Each method gets its API class's instance for the application context and returns
 * that API's Observable as it is, with no threading, caching or mapping added here. Subscribing,
 * scheduling and error handling are left to the caller.
 */
package com.solvilix.news.article.dictionaries.wordsearching.model;

import com.google.gson.JsonElement;
import com.solvilix.base.android.AppContext;
import com.solvilix.biz.common.api.service.DefinitionApi;
import com.solvilix.biz.common.api.service.ExampleApi;
import com.solvilix.biz.common.api.service.NoteApi;
import com.solvilix.biz.common.api.service.WordSearchApi;
import com.solvilix.news.model.Example;
import com.solvilix.biz.common.model.Note;
import com.solvilix.biz.common.mvp3.SBMvpModel;

import java.util.List;

import rx.Observable;

public class FeatureWordSearchModelImpl extends SBMvpModel implements FeatureWordSearchModel {
    @Override
    public Observable<List<Example>> getExamples(long wordId) {
        // Examples come back already typed as a list, while the summary, detail and definition
        // calls return raw JsonElement for the caller to parse.
        return ExampleApi.getInstance(AppContext.getContext()).fetchExamples(wordId);
    }

    @Override
    public Observable<List<Note>> getPublicNotes(long wordId) {
        return NoteApi.getInstance(AppContext.getContext()).fetchPublicNotes(wordId);
    }

    @Override
    public Observable<List<Note>> getMyNotes(long wordId) {
        return NoteApi.getInstance(AppContext.getContext()).fetchMyNotes(wordId);
    }

    @Override
    public Observable<JsonElement> getSearchSummary(long wordId) {
        return WordSearchApi.getInstance(AppContext.getContext()).fetchSummary(wordId);
    }

    @Override
    public Observable<JsonElement> getSearchDetail(long wordId) {
        return WordSearchApi.getInstance(AppContext.getContext()).fetchDetail(wordId);
    }

    @Override
    public Observable<JsonElement> getWordDefinition(long partnerId, int learningId){
        return DefinitionApi.getInstance(AppContext.getContext()).fetchDefinition(partnerId,learningId);
    }
}
