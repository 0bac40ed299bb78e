/*
 * Fetches a word's dictionary entry, then its example sentences and vocabulary-book state
 * together, and hands the merged result to the view on the main thread. The object is both the
 * screen's presenter and the listener the view reports taps to, so attach and detach swap that
 * listener in and out. Model, view and lifecycle provider must be set before attach and loadWord,
 * since load uses all three. The last result is kept in wordData so the add-to-book action knows
 * which word is shown.
 */
package com.solvilix.news.article.word.presenter;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.biz.words.model.ExampleSentence;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.common.api.V3VocabularyApi;
import com.solvilix.biz.reading.model.api.Exist;
import com.solvilix.biz.reading.model.api.ExistListRes;
import com.solvilix.news.article.word.model.GeneralDetailModel;
import com.solvilix.news.article.word.view.GeneralDetailViewContract;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the word (by vocabulary id when there is one, else by its text), its example sentences
 * and whether it is in the vocabulary book, and shows them; adds the word to the book on request.
 */
public class GeneralDetailPresenterImpl implements GeneralDetailPresenter, GeneralDetailView {

    /**
     * Collects every running request so detach can cancel them; clear, unlike unsubscribe, leaves
     * it usable for requests made after a later attach.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private GeneralDetailModel model;
    private GeneralDetailViewContract view;
    private ActivityLifecycleProvider lifecycleProvider;
    /**
     * The word and id are kept so onRetry repeats exactly the last load.
     */
    private String word;
    private String wordId;
    /**
     * Set only when a load succeeds, including a null result; a failed load leaves the previous
     * value in place.
     */
    private GeneralDetailViewContract.WordViewData wordData;

    @Override
    public void setModel(GeneralDetailModel model) {
        this.model = model;
    }

    @Override
    public void setView(GeneralDetailViewContract view) {
        this.view = view;
    }

    @Override
    public void setLifecycleProvider(ActivityLifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void attach() {
        // Uses view, so setView must come first.
        view.setEventListener(this);
    }

    @Override
    public void detach() {
        // Cancelling first stops pending requests from calling back into a view that no longer
        // listens.
        subscriptions.clear();
        view.setEventListener(null);
    }

    @Override
    public void loadWord(String word, String wordId) {
        this.word = word;
        this.wordId = wordId;
        load();
    }

    private void load() {
        view.showLoading();
        // A null or empty id selects the text lookup: loadWord("apple", "") calls
        // fetchVocData("apple").
        Observable<V3VocabularyApi.VocData> entry = TextUtils.isEmpty(wordId)
                ? model.fetchVocData(word) : model.fetchVocDataById(wordId);
        subscriptions.add(entry
                .flatMap(new Func1<V3VocabularyApi.VocData, Observable<GeneralDetailViewContract.WordViewData>>() {
                    @Override
                    public Observable<GeneralDetailViewContract.WordViewData> call(V3VocabularyApi.VocData vocData) {
                        // A missing entry becomes a null item rather than an error, so onSuccess
                        // shows the empty state and clears wordData.
                        if (vocData == null || vocData.vocabulary == null) {
                            return Observable.just(null);
                        }
                        return withExamplesAndState(vocData);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<GeneralDetailViewContract.WordViewData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<GeneralDetailViewContract.WordViewData>() {
                    @Override
                    public void onSuccess(GeneralDetailViewContract.WordViewData data) {
                        // Stored before the null check so an empty result also stops
                        // onUnknownClicked from acting on an older word.
                        wordData = data;
                        if (data == null) {
                            view.showEmpty();
                            return;
                        }
                        view.bindWordData(data);
                        view.showContent();
                        view.refreshDictionaryPicker();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // A failed request shows the empty state; the user can then trigger
                        // onRetry.
                        view.showEmpty();
                    }
                }));
    }

    /**
     * Examples and the book state are extras: when either request fails the word is still shown,
     * without examples or as not in the book.
     */
    private Observable<GeneralDetailViewContract.WordViewData> withExamplesAndState(final V3VocabularyApi.VocData vocData) {
        // Both extra requests are keyed by the vocabulary id, not by the text the screen was
        // opened with.
        String vocabId = vocData.vocabulary.getId();
        Observable<List<V3ExampleSentenceApi.ExampleData>> examples = model.fetchExampleSentences(vocabId)
                .onErrorReturn(new Func1<Throwable, List<V3ExampleSentenceApi.ExampleData>>() {
                    @Override
                    public List<V3ExampleSentenceApi.ExampleData> call(Throwable throwable) {
                        return Collections.emptyList();
                    }
                });
        Observable<ExistListRes> exists = model.checkWordExists(vocabId)
                .onErrorReturn(new Func1<Throwable, ExistListRes>() {
                    @Override
                    public ExistListRes call(Throwable throwable) {
                        return new ExistListRes();
                    }
                });
        // zip waits for a result from each request before building the view data, so examples and
        // book state always arrive together.
        return Observable.zip(examples, exists,
                new Func2<List<V3ExampleSentenceApi.ExampleData>, ExistListRes, GeneralDetailViewContract.WordViewData>() {
                    @Override
                    public GeneralDetailViewContract.WordViewData call(List<V3ExampleSentenceApi.ExampleData> exampleList,
                                                                       ExistListRes existList) {
                        GeneralDetailViewContract.WordViewData data = new GeneralDetailViewContract.WordViewData();
                        data.vocabulary = vocData.vocabulary;
                        data.exampleSentences = new ArrayList<>();
                        // A null list still yields an empty, non-null example list for the view.
                        if (exampleList != null) {
                            for (V3ExampleSentenceApi.ExampleData example : exampleList) {
                                ExampleSentence sentence = new ExampleSentence();
                                sentence.setContent(example.contentEn);
                                sentence.setCnTranslation(example.contentCn);
                                data.exampleSentences.add(sentence);
                            }
                        }
                        // The word counts as known if any returned entry says it exists; with no
                        // entries, as after the fallback result, known keeps its default.
                        if (existList != null && existList.objects != null) {
                            for (Exist exist : existList.objects) {
                                if (exist.exists) {
                                    data.known = true;
                                }
                            }
                        }
                        return data;
                    }
                });
    }

    @Override
    public void onRetry() {
        // Reloads with the stored word and id and shows the loading state again.
        load();
    }

    @Override
    public void onSkinApplied() {
    }

    /** The page keeps its default look. */
    @Override
    public void onSkinFailed() {
    }

    @Override
    public void onPlayAudioClicked() {
        view.playAudio();
    }

    /** Adds the word to the vocabulary book; a failed request leaves the state as it was. */
    @Override
    public void onUnknownClicked() {
        // Nothing to add before a load has succeeded or after it found no entry.
        if (wordData == null) {
            return;
        }
        // Sends the shown word's vocabulary id and content; success only switches the view to the
        // added state.
        subscriptions.add(model.addNewWord(0, wordData.vocabulary.getId(), wordData.vocabulary.getContent())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        view.showAddedState();
                    }

                    @Override
                    public void onFailure(RespException e) {
                    }
                }));
    }

    /**
     * Both the known and learning actions open the same vocabulary list.
     */
    @Override
    public void onKnownClicked() {
        view.openVocabularyList();
    }

    @Override
    public void onLearningClicked() {
        view.openVocabularyList();
    }
}
