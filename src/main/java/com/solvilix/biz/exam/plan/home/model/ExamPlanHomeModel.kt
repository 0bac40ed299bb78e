/*
 * Data sources of the exam plan home, each returned as an Observable that
 * ExamPlanHomePresenterImpl subscribes to on the io scheduler.
 */
package com.solvilix.biz.exam.plan.home.model

import com.google.gson.JsonElement
import com.solvilix.api.checkin.model.Checkin
import com.solvilix.api.elevator.model.ElevatorStage
import com.solvilix.api.examplan.model.ExamPreparePlan
import com.solvilix.api.examplan.model.NoticeWrapper
import com.solvilix.api.examplan.model.TodayTask
import com.solvilix.api.mobile.model.App
import com.solvilix.api.todayword.model.WordStats
import com.solvilix.tools.mvp.model.IMvpModel
import rx.Observable

/**
 * Data of the exam plan home: the plan, today's task, word and stage counts, check-in and notice.
 */
interface ExamPlanHomeModel : IMvpModel {

    fun fetchCheckinStatus(): Observable<Checkin>

    /**
     * Used only to find an app's rating url when the store cannot be opened.
     */
    fun fetchAllAndroidApps(): Observable<List<App>>

    fun fetchElevatorStage(trainingId: String): Observable<ElevatorStage>

    fun fetchWordStats(): Observable<WordStats>

    /**
     * Fetched first on every load; its resources decide whether fetchElevatorStage is called at
     * all.
     */
    fun fetchExamUserPlan(planId: String): Observable<ExamPreparePlan>

    /**
     * The presenter passes today's date as formatDate renders it.
     */
    fun fetchTodayTask(planId: String, date: String): Observable<TodayTask>

    fun fetchNoticeWrapper(): Observable<NoticeWrapper>

    fun isWordsApp(): Boolean

    /**
     * Sent after every successful load with the word and elevator done flags of that load.
     */
    fun postPlanFinished(planId: String, wordsFinished: Boolean, elevatorFinished: Boolean): Observable<JsonElement>
}
