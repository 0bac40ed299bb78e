package com.solvilix.news.article.word.view;

import com.solvilix.bay.biz.words.model.ExampleSentence;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.news.article.word.presenter.GeneralDetailView;

import java.util.List;

/**
 * The general word detail view as its presenter drives it.
 */
public interface GeneralDetailViewContract {

    void setEventListener(GeneralDetailView listener);

    void showLoading();

    void showContent();

    void showEmpty();

    void bindWordData(WordViewData wordVo);

    void refreshDictionaryPicker();

    void openVocabularyList();

    void showAddedState();

    void playAudio();

    /**
     * The word as shown: its dictionary entry, whether it is in the vocabulary book, and its
     * example sentences.
     */
    class WordViewData {
        public Vocabulary vocabulary;
        public boolean known;
        public List<ExampleSentence> exampleSentences;
    }
}
