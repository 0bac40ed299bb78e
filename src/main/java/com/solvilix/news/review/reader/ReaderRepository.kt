/*
 * Wraps the remote calls used by the review reader: check-in status from a routed service, daily
 * tasks, article reviews, user permission and review voting. Each method returns an Rx Observable
 * that subscribes on the IO scheduler, so the request runs off the subscribing thread. Callers
 * still choose the thread they observe on. The only state is the Context, which only the check-in
 * call uses.
 */
package com.solvilix.news.review.reader

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus
import com.solvilix.biz.reading.model.api.UserPermission
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.model.DailyTaskRes
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes
import router.Router
import rx.Observable
import rx.schedulers.Schedulers

class ReaderRepository(
        private val context: Context
) {

    fun getCheckinStatus(): Observable<CheckinStatus> {
        // The !! throws NullPointerException as soon as this method is called if Router has no
        // CheckinService, before anything subscribes.
        return Router.getInstance().getService(CheckinService::class.java)!!
                .getCheckinStatus(context)
                .subscribeOn(Schedulers.io())
    }

    fun getDailyTasks(): Observable<DailyTaskRes> {
        return ReadV3ApiService.getInstance()
            .getDailyTaskStatus()
            .subscribeOn(Schedulers.io())
    }

    fun getArticleReviews(articleId: String?, page: Int): Observable<ArticleReviewsRes> {
        return ReadV3ApiService.getInstance()
            .getArticleReviews(articleId, page)
            .subscribeOn(Schedulers.io())
    }

    fun getUserPermission(bizCode: String): Observable<UserPermission> {
        return ReadV3ApiService.getInstance()
            .getUserPermission(bizCode)
            .subscribeOn(Schedulers.io())
    }

    /**
     * When vote is true the review is voted, and when it is false the vote is cancelled. Both
     * return the raw JSON response.
     */
    fun getReviewData(reviewId: String?, vote: Boolean): Observable<JsonElement> {
        return if (vote) {
            ReadV3ApiService.getInstance().voteReview(reviewId)
                .subscribeOn(Schedulers.io())
        } else {
            ReadV3ApiService.getInstance()
                .cancelVoteReview(reviewId)
                .subscribeOn(Schedulers.io())
        }
    }

}
