package com.solvilix.biz.exam.plan.course.presenter

/**
 * What the course video page asks of its presenter.
 */
interface CoursePresenter {

    /** The cover's play button: plays the course of this title (the downloaded file if there is one). */
    fun setTitle(title: String)

    fun submitCommentScore(score: Int)

    /** False on a mobile network, where a download asks first. */
    fun isMobileDownloadAllowed(): Boolean

    /** The video started or stopped playing; a stop reports the time studied. */
    fun onVideoStateChanged(isFinished: Boolean, isPlaying: Boolean)

    fun handleBackPressed(): Boolean

    fun stop()

    fun destroy()
}
