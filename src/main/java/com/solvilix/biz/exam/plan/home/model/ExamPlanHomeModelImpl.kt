/*
 * Supplies the exam plan home screen's data as RxJava Observables. Most methods hand the call to
 * an API service singleton obtained with the application context. fetchWordStats also merges the
 * server's word stats with counts recorded locally by an optional router service. It takes the
 * larger value of each field, and asks the server again when either merged count is not positive.
 * isWordsApp checks the running package, and postPlanFinished reports two completion flags for a
 * plan.
 */
package com.solvilix.biz.exam.plan.home.model

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.api.checkin.CheckinApiService
import com.solvilix.api.checkin.model.Checkin
import com.solvilix.api.elevator.ElevatorApiService
import com.solvilix.api.elevator.model.ElevatorStage
import com.solvilix.api.examplan.ExamPlanApiService
import com.solvilix.api.examplan.model.ExamPreparePlan
import com.solvilix.api.examplan.model.NoticeWrapper
import com.solvilix.api.examplan.model.TodayTask
import com.solvilix.api.mobile.model.App
import com.solvilix.api.todayword.TodayWordApiService
import com.solvilix.api.todayword.model.WordStats
import com.solvilix.base.android.AppContext
import com.solvilix.biz.common.api.service.AppApi
import com.solvilix.biz.common.mvp3.SBMvpModel
import router.Router.instance as Router
import com.solvilix.router.word.AppWordLauncher
import org.apache.commons.lang.StringUtils
import rx.Observable
import rx.functions.Func1
import rx.functions.Func3

class ExamPlanHomeModelImpl(context: Context?) : SBMvpModel(context), ExamPlanHomeModel {

    // Keeps the larger of the online and the locally recorded word counts.
    private object WordStatsCombiner : Func3<WordStats, Int, Int, WordStats> {
        /**
         * Each field takes the larger of the two sources, e.g. online numPassed 30 with local
         * finish 42 gives 42, while online numToday 10 with local today 5 gives 10.
         */
        override fun call(onlineWordStatus: WordStats, localFinishNum: Int, localTodayNum: Int): WordStats {
            return WordStats(
                    if (localFinishNum <= onlineWordStatus.numPassed) onlineWordStatus.numPassed else localFinishNum,
                    if (localTodayNum <= onlineWordStatus.numToday) onlineWordStatus.numToday else localTodayNum

            )
        }

    }

    // Falls back to the online stats when the combined stats are incomplete.
    private object WordStatsResolver : Func1<WordStats, Observable<WordStats>> {
        override fun call(wordStats: WordStats): Observable<WordStats> {
            // Both counts must be positive to keep the merged result. Merged (42, 0), for example,
            // triggers a new request.
            return if (wordStats.numToday > 0 && wordStats.numPassed > 0) {
                Observable.just(wordStats)
            } else {
                // This second server response is emitted as is, so the local counts are dropped in
                // that case.
                TodayWordApiService.getInstance(AppContext.get()).fetchWordStats()
            }
        }
    }

    companion object {
        private val todayTaskFinishNumKey = "today_task_finish_num"
    }

    override fun fetchCheckinStatus(): Observable<Checkin> {
        return CheckinApiService.getInstance(AppContext.get()).fetchCheckinStatus()
    }

    override fun fetchAllAndroidApps(): Observable<List<App>> {
        return AppApi.getInstance(AppContext.get()).fetchApps()
    }

    override fun fetchElevatorStage(trainingId: String): Observable<ElevatorStage> {
        return ElevatorApiService.getInstance(AppContext.get()).fetchOrFinishStage(trainingId)
    }

    override fun fetchWordStats(): Observable<WordStats> {
        // The launcher is null when no such service is registered, in which case only the server
        // stats are returned.
        val launcher: AppWordLauncher? = Router.getService(AppWordLauncher::class.java)
        return if (null != launcher) {
            // Observable.just captures the local counts when fetchWordStats is called, not when
            // the zip is subscribed. Each server emission is paired with those fixed values.
            Observable.zip(
                    TodayWordApiService.getInstance(AppContext.get()).fetchWordStats(),
                    Observable.just(
                            launcher.getWordFinishNum(AppContext.get())
                    ),
                    Observable.just(
                            launcher.getWordTodayNum(AppContext.get())
                    ),
                    WordStatsCombiner
            ).flatMap (
                    WordStatsResolver
            )
        } else {
            return TodayWordApiService.getInstance(AppContext.get()).fetchWordStats()
        }
    }

    override fun fetchExamUserPlan(planId: String): Observable<ExamPreparePlan> {
        return ExamPlanApiService.getInstance(AppContext.get()).fetchExamUserPlan(planId)
    }

    override fun fetchTodayTask(planId: String, date: String): Observable<TodayTask> {
        return ExamPlanApiService.getInstance(AppContext.get()).fetchTodayTask(planId, date)
    }

    override fun fetchNoticeWrapper(): Observable<NoticeWrapper> {
        return ExamPlanApiService.getInstance(AppContext.get()).fetchNoticeWrapper()
    }

    override fun isWordsApp(): Boolean {
        // StringUtils.equals is null-safe and true only for an exact package-name match.
        return StringUtils.equals(AppContext.get().packageName, "com.solvilix.words")
    }

    /**
     * The flags go in a map under the keys "words_finished" and "elevator_finished", and the raw
     * JSON response is passed back unparsed.
     */
    override fun postPlanFinished(planId: String, wordsFinished: Boolean, elevatorFinished: Boolean): Observable<JsonElement> {
        return ExamPlanApiService.getInstance(AppContext.get()).postPlanFinished(planId, mapOf(
                "words_finished" to wordsFinished,
                "elevator_finished" to elevatorFinished
        ))
    }
}
