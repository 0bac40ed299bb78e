package com.solvilix.news.article.word.presenter;

import com.solvilix.news.article.word.model.GeneralDetailModel;
import com.solvilix.news.article.word.view.GeneralDetailViewContract;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * Drives the general word detail screen: set the model, view and lifecycle, attach, then load a
 * word by its text or its vocabulary id; detach when the screen goes.
 */
public interface GeneralDetailPresenter {

    void setModel(GeneralDetailModel model);

    void setView(GeneralDetailViewContract view);

    void setLifecycleProvider(ActivityLifecycleProvider lifecycleProvider);

    void attach();

    void detach();

    void loadWord(String word, String wordId);
}
