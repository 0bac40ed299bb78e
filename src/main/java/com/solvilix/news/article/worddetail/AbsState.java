/*
 * Word-detail view contract for a word's learning state, which reports unknown, learning or known
 * choices back through a listener.
 */
package com.solvilix.news.article.worddetail;

public interface AbsState extends WordDetailView {
    void setStateListener(StateListener listener);

    void setState(WordStateHolder stateHolder);

    class WordStateHolder {
        @WordState public int state;
    }

    @interface WordState {
    }

    interface StateListener {
        void onUnknown();

        void onLearning();

        void onKnown();
    }
}
