package com.solvilix.news.review.reader.view;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.news.common.model.UserArticleStats;
import com.solvilix.news.home.main.adapter.DelegateAdapter;
import com.solvilix.news.review.reader.activity.WriteReaderReviewActivity;
import com.solvilix.news.review.reader.presenter.ReaderReviewPresenter;

import java.util.List;

/**
 * What the reader review presenter asks of its screen: the review list, the next-chapter bar, the
 * daily progress dialog and the screens it opens.
 */
public interface ReaderReviewView {

    void setEventListener(ReaderReviewPresenter listener);

    void openArticleDict(String articleId);

    void showNextChapter(String nextChapterTitle, boolean isBook);

    void openBookDetail(String bookId);

    void openSharingWeb(String openUrl);

    void logReadingEvent(String id, String type);

    void dismissWordPopup();

    void setReviewItems(List<DelegateAdapter.Item> data);

    void showReviewProgress(UserArticleStats stats);

    void reloadReviews();

    void setLoadingListener(LoadingListener listener);

    void showCopyDialog(String text);

    void openWriteReview(WriteReaderReviewActivity.ReviewArgs params);

    void openCheckin();

    /** Closes what the screen still shows over itself when it goes. */
    default void release() {
        dismissWordPopup();
    }
}
