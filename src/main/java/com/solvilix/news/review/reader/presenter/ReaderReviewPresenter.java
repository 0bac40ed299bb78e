package com.solvilix.news.review.reader.presenter;

import android.content.Context;

import com.solvilix.news.review.reader.activity.ReaderReviewActivity;
import com.solvilix.news.review.reader.delegate.MockDelegate;
import com.solvilix.news.review.reader.delegate.SentenceDelegate;
import com.solvilix.news.review.reader.model.ReaderReviewModel;
import com.solvilix.news.review.reader.view.ReaderReviewView;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * Drives the reader review screen: set the view, model and lifecycle, init, then load the article's
 * data; the view forwards its clicks here.
 */
public interface ReaderReviewPresenter {

    void setView(ReaderReviewView view);

    void setModel(ReaderReviewModel model);

    void setLifecycleProvider(ActivityLifecycleProvider lifecycleProvider);

    void init();

    void loadData(Context context, ReaderReviewActivity.Data data);

    void onWriteReviewClick();

    void onNextChapterClick();

    void onSentenceClick(SentenceDelegate.Sentence sentence);

    void onMockClick(MockDelegate.Mock mock);

    void onArticleDictClick(String articleId);

    void onShareClick();

    void onBookDetailClick();

    void onReviewLongClick(String text);

    void onDialogActionClick();
}
