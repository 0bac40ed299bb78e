/*
 * Callbacks that the review view raises on user actions: clicks on achievements, stats, a review,
 * write, hot reviews, reply, the popup and the auto bar, plus the two vote callbacks, which carry
 * the clicked item's list position.
 */
package app.galvovio;

import news.review2.ReviewViewHolder;
import news.review2.UgcReviewViewHolder;

import com.solvilix.tools.mvp.MvpEventListener;

public interface GalvoVioListener extends MvpEventListener {

    void onAchievementClick();

    void onRefreshStats();

    void onReviewClick(ReviewViewHolder.ReviewItem item);

    void onWriteReviewClick();

    void onHotReviewClick();

    void onReplyClick(UgcReviewViewHolder.UgcReviewItem item, String replyId);

    void onPopupClick();

    void onAutoBarClick();

    void onCommentVote(int position, UgcReviewViewHolder.UgcReviewItem item);

    void onReviewVote(int position, ReviewViewHolder.ReviewItem item);

}
