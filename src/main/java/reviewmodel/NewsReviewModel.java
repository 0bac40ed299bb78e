/*
 * Declares the server calls behind the article review screen as RxJava 1 Observables, one per
 * request. Nothing here sets schedulers, so callers choose the threads they subscribe and observe
 * on.
 */
package reviewmodel;

import com.google.gson.JsonElement;
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.checkin.sdk.v3.ContinueCheckin;
import com.solvilix.biz.reading.model.api.UserPermission;
import com.solvilix.news.common.model.ArticleReviewPage;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.model.StatsRes;
import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

/**
 * The server calls of the article review screen.
 */
public interface NewsReviewModel extends IMvpModel {

    /**
     * page selects one page of the article's reviews.
     */
    Observable<ArticleReviewPage> fetchArticleReviews(String articleId, int page);

    /**
     * Takes the same review id as postReviewsVote and, like it, returns raw JSON rather than a
     * typed body.
     */
    Observable<JsonElement> deleteReviewsVote(String reviewId);

    Observable<CheckinDaysNum> fetchCheckinDaysNum();

    Observable<CheckinStatus> fetchCheckinStatus();

    Observable<ContinueCheckin> fetchContinuousCheckin();

    Observable<DailyTaskRes> fetchDailyTaskStatus();

    Observable<StatsRes> fetchNewsProgress();

    /**
     * docId is sent as given, and the result is the user's permission for that document.
     */
    Observable<UserPermission> fetchUserPermission(String docId);

    Observable<ArticleReviewPage> fetchVotedReviews(String articleId);

    Observable<JsonElement> postReviewsVote(String reviewId);
}
