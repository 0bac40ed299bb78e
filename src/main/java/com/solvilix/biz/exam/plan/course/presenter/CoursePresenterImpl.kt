/*
 * Presenter of the course video page. attachView and attachModel must run before any other call,
 * because view and model are lateinit. setCourseAndTask stores the ids that gate the network calls
 * and loads the section's academy. setTitle chooses between the downloaded file, the mobile data
 * warning and online playback. onVideoStateChanged times each playing span and sends its length
 * with the task's study progress. All subscriptions go into one CompositeSubscription, which
 * destroy unsubscribes.
 */
package com.solvilix.biz.exam.plan.course.presenter

import android.net.ConnectivityManager
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.exam.plan.course.model.CourseVideoModel
import com.solvilix.biz.exam.plan.course.view.CourseVideoView
import errors.ErrorHandler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Loads the course, plays it (from its downloaded file when there is one), reports the time
 * studied of the plan's task and sends the course's score.
 */
class CoursePresenterImpl : CoursePresenter {

    private lateinit var view: CourseVideoView
    private lateinit var model: CourseVideoModel
    private var toolbar: Toolbar? = null
    private var courseId: String? = null
    private var taskId: String? = null
    /**
     * Milliseconds when the latest playing span began; 0 means no span is being timed.
     */
    private var playStartTime = 0L
    private val subscriptions = CompositeSubscription()

    fun attachView(view: CourseVideoView) {
        this.view = view
        // Registers this presenter with the view, so the page's events reach setTitle and the
        // other handlers.
        view.setEventListener(this)
    }

    fun attachModel(model: CourseVideoModel) {
        this.model = model
    }

    fun setToolbar(toolbar: Toolbar?) {
        this.toolbar = toolbar
    }

    fun start() {
        view.setPlayerCoverVisible(true)
    }

    fun setCourseAndTask(courseId: String?, taskId: String?) {
        this.courseId = courseId
        this.taskId = taskId
        // With no course id both ids are still stored, but no academy is loaded.
        courseId ?: return
        subscriptions.add(model.getAcademyLearning(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.showAcademy(it) }, { ErrorHandler.handle(it) }))
    }

    override fun setTitle(title: String) {
        view.hideEndLayout()
        when {
            // A downloaded title plays from its file and starts at once on any network; only when
            // there is no file does a mobile network stop playback with the warning.
            model.isDownloaded(title) -> {
                view.setPlayerCoverVisible(false)
                view.playLocalVideo(title, true)
            }
            !isMobileDownloadAllowed() -> view.showMobileDataWarning()
            else -> {
                view.setPlayerCoverVisible(false)
                view.playVideo()
            }
        }
    }

    override fun submitCommentScore(score: Int) {
        // Without a course id no score is sent; once the score is accepted the page closes.
        val id = courseId ?: return
        subscriptions.add(model.submitSectionScore(id, score)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.close() }, { ErrorHandler.handle(it) }))
    }

    /**
     * A null NetworkInfo counts as allowed, because its null type never equals TYPE_MOBILE.
     */
    override fun isMobileDownloadAllowed(): Boolean =
        model.getNetworkInfo()?.type != ConnectivityManager.TYPE_MOBILE

    override fun onVideoStateChanged(isFinished: Boolean, isPlaying: Boolean) {
        if (isPlaying) {
            playStartTime = System.currentTimeMillis()
            return
        }
        val id = taskId
        // A stop with no task id, or with no timed start (such as a second stop in a row), sends
        // nothing.
        if (id == null || playStartTime == 0L) return
        // Whole seconds rounded down: a start at 10000 ms and a stop at 75500 ms give 65.
        val usedTime = (System.currentTimeMillis() - playStartTime) / 1000
        playStartTime = 0L
        // Runs on io with no observeOn, because the result is ignored; only errors go to
        // ErrorHandler.
        subscriptions.add(model.updateStudyProgress(id, usedTime, isFinished)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { ErrorHandler.handle(it) }))
    }

    override fun handleBackPressed(): Boolean = view.onBackPressed()

    override fun stop() {
        view.pauseVideo()
    }

    override fun destroy() {
        subscriptions.unsubscribe()
    }
}
