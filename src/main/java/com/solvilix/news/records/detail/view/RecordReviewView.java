package com.solvilix.news.records.detail.view;

import com.solvilix.news.records.detail.ReviewModel;
import com.solvilix.news.review.news.activity.WriteGalvoVioActivity;

/**
 * The review tab of the record detail: the user's review of the article, or an empty placeholder.
 */
public interface RecordReviewView {

    void showReview(ReviewModel model);

    void showEmpty();

    void openWriteReview(WriteGalvoVioActivity.ReviewArgs arg);
}
