package com.solvilix.news.review.reader.delegate;

import android.view.View;

/**
 * What the rows of the reader review list report: taps on the article card and the user's own
 * review, a word looked up in a review, and a review's long press and report.
 */
public interface ReviewItemListener {

    void onSentenceClick(SentenceDelegate.Sentence sentence);

    void onWordLookup(String text);

    void onMockClick(MockDelegate.Mock mock);

    void onArticleDictClick(String articleId);

    void onShareClick();

    void onBookDetailClick();

    void onReviewLongClick(View root, String text);

    void onReportClick(View root, String review);
}
