/*
 * Presenter of the exam plan home; view and model must be set and onCreate called before loadPlan.
 * loadPlan fetches the plan first and then zips five more fetches into one view model. The view
 * therefore renders only when all of them arrive, and any failure shows the load failure. The last
 * loaded plan is kept for the click handlers, which read its level and elevator training id. All
 * subscriptions share one CompositeSubscription that onDestroy ends.
 */
package com.solvilix.biz.exam.plan.home.presenter

import android.os.Bundle
import com.solvilix.api.checkin.model.Checkin
import com.solvilix.api.elevator.model.ElevatorStage
import com.solvilix.api.examplan.model.ExamPreparePlan
import com.solvilix.api.examplan.model.NoticeWrapper
import com.solvilix.api.examplan.model.TodayTask
import com.solvilix.api.todayword.model.WordStats
import com.solvilix.biz.exam.plan.common.utils.date.formatDate
import com.solvilix.biz.exam.plan.home.model.ExamPlanHomeModel
import com.solvilix.biz.exam.plan.home.view.ExamPlanHomeView
import com.solvilix.biz.exam.plan.home.view.viewmodel.ExamPlanHomeViewModel
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.util.Date

/**
 * Loads the plan, today's tasks, the word and stage counts, the check-in and the notice into one
 * [ExamPlanHomeViewModel], and routes the task clicks.
 */
class ExamPlanHomePresenterImpl : ExamPlanHomePresenter {

    lateinit var view: ExamPlanHomeView
    lateinit var model: ExamPlanHomeModel
    var intentBundle: Bundle? = null

    private val subscriptions = CompositeSubscription()
    /**
     * Null until the first successful load; while it is null, loadPlan shows the loading state.
     */
    private var plan: ExamPreparePlan? = null

    fun onCreate() {
        view.setEventListener(this)
    }

    override fun loadPlan(planId: String) {
        // Words learned on this device go to the server before the counts are read.
        view.syncLocalWordStates()
        // Only the first load shows the loading state; a reload keeps the current content on
        // screen until the new one renders.
        if (plan == null) {
            view.showLoading()
        }
        // Once the plan arrives, its today task, word stats, elevator stage, check-in and notice
        // are fetched together. A plan with no elevator resource gets an empty ElevatorStage
        // through Observable.just, so the zip still receives five values.
        subscriptions.add(model.fetchExamUserPlan(planId)
            .flatMap { plan ->
                Observable.zip(
                    model.fetchTodayTask(planId, Date().formatDate()),
                    model.fetchWordStats(),
                    elevatorTrainingId(plan)?.let { model.fetchElevatorStage(it) } ?: Observable.just(ElevatorStage()),
                    model.fetchCheckinStatus(),
                    model.fetchNoticeWrapper()
                ) { task: TodayTask, words: WordStats, stage: ElevatorStage, checkin: Checkin, notice: NoticeWrapper ->
                    ExamPlanHomeViewModel().apply {
                        examUserPlan = plan
                        todayTask = task
                        wordStats = words
                        elevatorStage = stage
                        // The lambda parameter checkin shadows the view model's property, so this.
                        // is needed to assign the property.
                        this.checkin = checkin
                        noticeWrapper = notice
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel ->
                plan = viewModel.examUserPlan
                // The content state is shown before the view model is rendered into it.
                view.showContent()
                view.render(viewModel)
                // The day's learning of the plan is recorded with every load.
                subscriptions.add(model.postPlanFinished(planId, viewModel.isWordDone(), viewModel.isElevatorDone())
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, {}))
            }, {
                // A failure of any of the six fetches ends here, and the plan kept from an earlier
                // load stays.
                view.showLoadFailure()
            }))
    }

    override fun onWordTaskClick(planId: String, taskType: Int) {
        // Inside the words app the plan's words open here; elsewhere the words app is opened.
        if (model.isWordsApp()) {
            // Before any plan is loaded, the plan words open at level 1.
            view.startExamPlanWord(plan?.level ?: 1)
        } else {
            view.openWordsApp()
        }
    }

    override fun onLevelTaskClick(level: Int) {
        // Passes the elevator training id, which is null before a load or when the plan has no
        // elevator resource.
        view.startElevatorHome(plan?.let { elevatorTrainingId(it) })
    }

    override fun onMarketUnavailable(packageName: String) {
        // Opens the browser only for an app whose codeName equals the package name and that has a
        // rate url; no match, or a failed fetch, does nothing.
        subscriptions.add(model.fetchAllAndroidApps()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ apps ->
                apps.firstOrNull { it.codeName == packageName && it.rateUrl != null }?.let { view.openBrowser(it.rateUrl) }
            }, {}))
    }

    override fun onDestroy() {
        subscriptions.unsubscribe()
    }

    /** The plan's elevator training: its resource of the elevator task type. */
    private fun elevatorTrainingId(plan: ExamPreparePlan): String? =
        plan.resources?.firstOrNull { it.resourceType == ExamPlanHomeViewModel.getTaskTypeElevator() }?.resourceId
}
