package com.solvilix.biz.exam.plan.home.presenter

/**
 * What the exam plan home asks of its presenter.
 */
interface ExamPlanHomePresenter {

    fun loadPlan(planId: String)

    fun onWordTaskClick(planId: String, taskType: Int)

    fun onLevelTaskClick(level: Int)

    /** The store could not be opened for the app: its rating page opens in the browser. */
    fun onMarketUnavailable(packageName: String)

    fun onDestroy()
}
