package com.solvilix.news.vocabularybook.worddetail.view;

import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;
import com.solvilix.biz.reading.model.api.ExistListRes;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.biz.Membership;

import java.util.List;

import com.solvilix.biz.common.mvp3.Indicator;
import com.solvilix.tools.mvp.view.IMvpView;

import readingdata.SourceKeyPoint;

/**
 * Declares the operations the word-detail presenter drives on the screen. These range from
 * loading, content and failure states to progress dialogs, toasts, and renderers for the roots,
 * definitions and example-sentence sections. ViewState bundles every loaded piece so that
 * bindState can render the screen in one call.
 */
public interface VocabularyDetailView extends IMvpView<news.vocabulary.detail.VocabularyDetailView> {

    class ViewState {
        public List<SourceKeyPoint> definitions;
        public SingleRoot singleRoot;
        public Vocabulary vocabulary;
        public boolean collected;
        public Membership membership;
        public boolean canShowRoots;
        public ExistListRes existList;
        public CheckCoreWordResItem coreWord;
        public List<V3ExampleSentenceApi.ExampleData> exampleSentences;

        /**
         * True when any sense of the vocabulary has dictionary id "ncyli"; vocabulary and its
         * senses list must be non-null, and an empty list gives false.
         */
        public boolean hasCollinsSense() {
            for (Vocabulary.Definition definition : vocabulary.senses) {
                if ("ncyli".equals(definition.dictionaryId)) {
                    return true;
                }
            }
            return false;
        }
    }

    void setMenuVisible(boolean visible);

    void bindState(ViewState state);

    void finish();

    void dismissProgress();

    void release();

    void setVocabularyEnabled(boolean enabled);

    void showExampleSentences(List<V3ExampleSentenceApi.ExampleData> sentences);

    void showRoots(SingleRoot root, boolean showFooter, Membership membership);

    void showDefinitions(List<SourceKeyPoint> definitions, Membership membership);

    void showLoading();

    void showContent();

    void showLoadFailure();

    void setOnRetryListener(Indicator.OnRetryListener listener);

    void showProgressDialog();

    void dismissProgressDialog();

    void showToast(String message);
}
