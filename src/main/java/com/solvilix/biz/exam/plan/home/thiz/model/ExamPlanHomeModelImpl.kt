/*
 * Supplies the exam-plan home screen's data as RxJava Observables from three remote API services,
 * each looked up through AppContext.get() on every call rather than through the constructor's
 * context. Most methods pass a plan ID straight to one endpoint and return its stream unchanged.
 * Today's word status is the one composed call: the server status is merged with local word
 * counts, then checked by a private filter that can trigger a second request.
 */
package com.solvilix.biz.exam.plan.home.thiz.model

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.base.android.AppContext
import com.solvilix.bay.lib.core.ServiceManager
import com.solvilix.biz.common.mvp3.SBMvpModel
import com.solvilix.biz.exam.plan.common.api.CampPlanApi
import com.solvilix.biz.exam.plan.common.api.CheckinApi
import com.solvilix.biz.exam.plan.common.api.TodayWordApi
import com.solvilix.biz.exam.plan.common.api.model.CampDailyTaskWrapper
import com.solvilix.biz.exam.plan.common.api.model.CampUserPlan
import com.solvilix.biz.exam.plan.common.api.model.CheckInUserWrapper
import com.solvilix.biz.exam.plan.common.api.model.CheckinStatus
import com.solvilix.biz.exam.plan.common.api.model.NoticeWrapper
import com.solvilix.biz.exam.plan.common.api.model.TodayWordStatus
import com.solvilix.biz.word.sdk.WordService
import rx.Observable
import rx.functions.Func3

class ExamPlanHomeModelImpl(context: Context?) : SBMvpModel(context), ExamPlanHomeModel {

    /**
     * The flag is sent as a one-entry body map under the key "words_finished", and the reply is
     * left as raw JSON.
     */
    override fun updateWordsFinished(planId: String, wordsFinished: Boolean): Observable<JsonElement> {
        return CampPlanApi.getService(AppContext.get())
                .updateWordsFinished(planId, mapOf("words_finished" to wordsFinished))
    }

    override fun getCheckInUser(planId: String): Observable<CheckInUserWrapper> {
        return CampPlanApi.getService(AppContext.get())
                .getCheckInUser(planId)
    }

    override fun getCheckinStatus(planId: String): Observable<CheckinStatus> {
        return CheckinApi.getService(AppContext.get())
                .getCheckinStatus(planId)
    }

    override fun getTodayWordStatus(): Observable<TodayWordStatus> {
        // With no WordService registered there are no local counts, so the server status is
        // returned without merging.
        val wordService = ServiceManager.getInstance().getService(WordService::class.java) ?: return TodayWordApi.getService(AppContext.get()).todayWordStatus

        // zip waits for the server status and pairs it with the two single-value count streams, so
        // at most one merged status is emitted.
        return Observable.zip(
                TodayWordApi.getService(AppContext.get()).todayWordStatus,
                Observable.just<Int>(wordService.getNumToday(AppContext.get())),
                Observable.just<Int>(wordService.getNumPassed(AppContext.get())),
                Func3<TodayWordStatus, Int, Int, TodayWordStatus> { status, numToday, numPassed ->
                    // merge the locally known word counts into the server status
                    status.copy(numToday = numToday, numPassed = numPassed)
                }
        ).flatMap { todayWordAndCount -> TodayWordFilter.filter(todayWordAndCount) }
    }

    override fun getCampUserPlan(planId: String): Observable<CampUserPlan> {
        return CampPlanApi.getService(AppContext.get())
                .getCampUserPlan(planId)
    }

    override fun getCampDailyTask(planId: String, date: String): Observable<CampDailyTaskWrapper> {
        return CampPlanApi.getService(AppContext.get())
                .getCampDailyTask(planId, date)
    }

    override fun getNotice(): Observable<NoticeWrapper> {
        return CampPlanApi.getService(AppContext.get())
                .notice
    }

    private object TodayWordFilter {

        fun filter(status: TodayWordStatus): Observable<TodayWordStatus> {
            // Keeps the merged status only when both local counts are positive. For example,
            // numToday 20 with numPassed 0 falls through to a fresh server request, and that
            // result keeps the server's own counts.
            return if (status.numToday > 0 && status.numPassed > 0) {
                Observable.just<TodayWordStatus>(status)
            } else {
                TodayWordApi.getService(AppContext.get()).todayWordStatus
            }
        }
    }
}
