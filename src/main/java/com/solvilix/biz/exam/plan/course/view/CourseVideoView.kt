/*
 * The course video page as CoursePresenterImpl drives it: it shows the academy, the cover, the end
 * layout and the mobile data warning, plays online or local video, and closes once a score is
 * sent.
 */
package com.solvilix.biz.exam.plan.course.view

import com.solvilix.biz.exam.plan.course.presenter.CoursePresenter
import com.solvilix.biz.video.sdk.Academy

/**
 * The course video page as its presenter drives it.
 */
interface CourseVideoView {

    fun setEventListener(listener: CoursePresenter)

    fun showAcademy(academy: Academy?)

    fun hideEndLayout()

    fun setPlayerCoverVisible(toBeVisible: Boolean)

    fun showMobileDataWarning()

    fun onDownloadStatusChanged(unbelievable: Boolean, title: String)

    fun onBackPressed(): Boolean

    fun playVideo()

    fun playLocalVideo(fileName: String, autoPlay: Boolean)

    fun resumeVideo()

    fun pauseVideo()

    fun close()
}
