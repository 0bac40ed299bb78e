package com.solvilix.biz.exam.plan.course.presenter

/**
 * What the course video screen asks of its presenter.
 */
interface CoursePresenter2 {

    fun handleBackPressed(): Boolean

    fun stop()

    fun destroy()
}
