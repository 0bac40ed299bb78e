package review;

import android.content.Intent;

import com.solvilix.biz.reading.model.biz.ReviewPageData;

import app.activity2.ActivityHolder;

/**
 * Router service through which the reading module opens the review screens (reader review, word
 * review, book comments) and the daily check-in prompt after a book is read. The app registers its
 * implementation at start-up.
 */
public interface ReviewRouterContract {

    Intent openReaderReview(ActivityHolder activityHolder, String bookId, ReviewPageData reviewPageData);

    Intent openReviewWord(ActivityHolder activityHolder, String articleId, ReviewPageData reviewPageData);

    Intent openBookComment(ActivityHolder activityHolder, ReviewPageData reviewPageData);

    /** Shows the check-in prompt when the user has not checked in today. */
    void checkIn(ActivityHolder activityHolder);

    /** Tells the screens showing check-in figures that the user checked in. */
    void postCheckinEvent();
}
