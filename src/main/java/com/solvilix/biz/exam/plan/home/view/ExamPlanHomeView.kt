/*
 * The exam plan home as ExamPlanHomePresenterImpl drives it: loading, content and failure states,
 * one rendered view model, and the exits to the elevator home, the plan words, the words app and
 * the browser.
 */
package com.solvilix.biz.exam.plan.home.view

import com.solvilix.biz.exam.plan.home.presenter.ExamPlanHomePresenter
import com.solvilix.biz.exam.plan.home.view.viewmodel.ExamPlanHomeViewModel

/**
 * The exam plan home as its presenter drives it.
 */
interface ExamPlanHomeView {

    fun setEventListener(listener: ExamPlanHomePresenter)

    fun showLoading()

    fun showContent()

    fun showLoadFailure()

    fun render(model: ExamPlanHomeViewModel?)

    /**
     * Receives the plan's elevator training id from the presenter, or null.
     */
    fun startElevatorHome(url: String?)

    fun startExamPlanWord(typeId: Int)

    fun openWordsApp()

    fun openBrowser(url: String?)

    fun syncLocalWordStates()
}
