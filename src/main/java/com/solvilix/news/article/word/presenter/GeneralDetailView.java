package com.solvilix.news.article.word.presenter;

/**
 * What the general word detail view reports to its presenter.
 */
public interface GeneralDetailView {

    void onRetry();

    void onSkinApplied();

    void onSkinFailed();

    void onPlayAudioClicked();

    void onUnknownClicked();

    void onKnownClicked();

    void onLearningClicked();
}
