/*
 * Plays the video of one course section and drives its download state. onCreate reads the section
 * id and list position from the Intent and builds the two widgets. It then wires VideoPlayManager
 * to the play widget's views and loads the section through AcademyApiService. The loaded title
 * keys everything download-related: it picks the menu icon, decides whether playback uses a local
 * file or the URL, and is matched against "DownloadAction" local broadcasts. When a video
 * completes, CourseApi records it and a progress event is posted with the section id and position.
 */
package com.solvilix.biz.course.video

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import com.solvilix.api.academy.AcademyApiService
import com.solvilix.biz.video.sdk.Academy
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.common.utils.EventBusUtils as BizBus
import com.solvilix.biz.course.R
import com.solvilix.biz.course.common.event.CourseProgressEvent as CourseLearningEvent
import com.solvilix.biz.course.common.api.CourseApi
import com.solvilix.biz.course.common.utils.CourseDialogs
import com.solvilix.biz.course.common.utils.CourseRxUtils
import com.solvilix.biz.base.ktx.ViewSizer as CourseViewUtils
import com.solvilix.biz.course.video.player.VideoPlayManager
import com.solvilix.biz.course.video.widget.VideoInfoAdapter
import com.solvilix.biz.course.video.widget.VideoInfoModel
import com.solvilix.biz.course.video.widget.VideoInfoWidget
import com.solvilix.biz.course.video.widget.VideoPlayWidget
import com.solvilix.biz.misc.log.Logger
import com.solvilix.biz.web.SolvilixWebPageActivity
import com.solvilix.router.Router
import com.solvilix.router.examplan.ExamPlanLauncher
import com.solvilix.router.examplan.ExamPlanService
import com.solvilix.ui.cview.indicator.OnHandleFailureListener
import org.apache.commons.lang3.StringUtils
import rx.Observable
import java.io.File

/**
 * 课程中的视频播放控制层：播放、暂停、下载等
 * 使用[createIntent]创建Intent
 */
class CourseVideoActivity : BizActivity() {
    /**
     * The extra keys are private, so this factory is the only way to build an Intent that onCreate
     * can read.
     */
    companion object IntentFactory {
        private const val keySectionId = "key_section_id"
        private const val keyCoursePosition = "key_course_position"

        /**
         * position is never used for loading; it only travels unchanged into the learning-complete
         * event.
         */
        fun createIntent(context: Context, sectionId: String, position: Int): Intent {
            return Intent(context, CourseVideoActivity::class.java).apply {
                putExtra(keySectionId, sectionId)
                putExtra(keyCoursePosition, position)
            }
        }
    }

    private var sectionId = ""
    /**
     * Empty until bindAcademy copies it from VideoInfoModel; startDownload does nothing while it
     * is blank.
     */
    private var courseId = ""

    /** 后台接口返回的课程标题 */
    private var academyTitle = ""
    /** 课程位置，同步学习完成状态时随事件发出 */
    private var coursePosition = 0

    /**
     * The menu can be created before or after the data arrives, so both onCreateOptionsMenu and
     * bindAcademy set the icon, whichever runs with both the item and the title present.
     */
    private var downloadMenuItem: MenuItem? = null

    private lateinit var videoPlayWidget: VideoPlayWidget
    private lateinit var videoInfoWidget: VideoInfoWidget
    /**
     * Built from views owned by videoPlayWidget, so setUpWidgets must run before
     * setUpVideoPlayManager.
     */
    private lateinit var videoPlayManager: VideoPlayManager

    override fun getToolbar(): Toolbar = findViewById(R.id.toolbar_video)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_course_activity_course_video)
        // Keeps the screen on for the whole lifetime of this activity, not just while playing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (intent != null) {
            // A missing extra becomes "", and loadCourseData then requests with that empty id.
            sectionId = requireNotNull(intent).getStringExtra(keySectionId) ?: ""
            coursePosition = requireNotNull(intent).getIntExtra(keyCoursePosition, 0)

            // The failure listener is installed before the first load so that an error shown by
            // that load can already be retried.
            setUpWidgets()
            setUpVideoPlayManager()
            setUpIndicator()
            loadCourseData()
            // Lets the download flow refresh this screen; the receiver checks the item name
            // against the current title.
            LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, IntentFilter("DownloadAction"))
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.biz_course_menu_course_video, menu)
        menu?.let {
            downloadMenuItem = it.findItem(R.id.course_video_menu_download)
            // Before the data loads the title is blank, so the default menu icon stays until
            // bindAcademy replaces it.
            if (academyTitle.isNotBlank()) {
                downloadMenuItem?.icon = resolveDownloadIcon(academyTitle)
            }

        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == R.id.course_video_menu_download) {
            startDownload()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The widget gets the back press first; the activity closes only when the widget returns
        // false.
        if (!videoPlayWidget.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver)
        videoPlayManager.release()
    }

    /**
     * StringUtils.equals returns false for a null item name, and the blank check stops a match
     * before any title has loaded.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val title = intent.getStringExtra("key_download_item_name")
            if(StringUtils.equals(academyTitle,title) && academyTitle.isNotBlank()){
                downloadMenuItem?.icon = resolveDownloadIcon(academyTitle)
            }
        }

    }

    private fun startDownload() {
        // All three values come from loaded data or the Intent, so taps before loading finishes
        // are ignored.
        if (academyTitle.isNotBlank() && courseId.isNotBlank() && sectionId.isNotBlank()) {
            // Already-downloaded items skip the mobile-data warning. With no active network
            // isWifiConnected also returns false, so the warning is shown in that case too.
            if (!isDownloaded(academyTitle) && !isWifiConnected()) {
                CourseDialogs.showConfirmDialog(this, "您正在使用非wifi网络，下载视频将产生大量流量，可能导致运营商向您收取更多费用", "取消", "继续下载", confirmListener = {
                    val service: ExamPlanLauncher? = Router.getService(ExamPlanLauncher::class.java)
                    if (service != null) {
                        service?.startCourseDownloadActivity(this, courseId, academyTitle, sectionId, ".course", ".course_logs")
                    }
                })
            } else {
                // Every ExamPlan call in this class passes the same two suffixes, ".course" and
                // ".course_logs".
                val service: ExamPlanLauncher? = Router.getService(ExamPlanLauncher::class.java)
                if (service != null) {
                    service?.startCourseDownloadActivity(this, courseId, academyTitle, sectionId, ".course", ".course_logs")
                }
            }
        }
    }

    private fun setUpIndicator() {
        // The error state's retry simply reruns the full load, including the loading indicator.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener(object : OnHandleFailureListener {
            override fun onHandleFailure() {
                loadCourseData()
            }
        })
    }

    private fun setUpWidgets() {
        // VideoPlayCallback forwards every widget action to videoPlayManager.
        videoPlayWidget = VideoPlayWidget(
                this,
                findViewById<LinearLayout>(R.id.course_video_layout_root),
                VideoPlayCallback(this))
        // Exercise links from the info panel open in SolvilixWebPageActivity.
        videoInfoWidget = VideoInfoWidget(
                this,
                findViewById<ScrollView>(R.id.course_video_info_layout_root),
                { exerciseUrl: String ->
                    startActivity(SolvilixWebPageActivity.createIntent(this, exerciseUrl))
                })

    }

    @SuppressLint("MissingPermission")
    private fun isWifiConnected(): Boolean {
        // Starts true and is cleared when there is no active network (which also shows a toast) or
        // when the active network is not Wi-Fi.
        var result = true
        val connectivityManager: ConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (networkInfo == null) {
            Toast.makeText(this, "网络信息异常", Toast.LENGTH_SHORT).show()
            result = false
        } else if (networkInfo.type != ConnectivityManager.TYPE_WIFI) {
            result = false
        }
        return result
    }

    private fun setUpVideoPlayManager() {
        videoPlayManager = VideoPlayManager(this).apply {
            setUp(
                    videoPlayWidget.videoView,
                    videoPlayWidget.controllerView,
                    videoPlayWidget.loadingView)
        }

        // Completion triggers the learning sync, start and pause toggle the widget controls, and a
        // reset brings the toolbar back.
        videoPlayManager.setListener(object : VideoPlayManager.VideoPlayManagerListener {
            override fun onVideoCompleted() {
                syncCourseLearning()
            }

            override fun onPlayStarted() {
                videoPlayWidget.setControlsVisible(true)
            }

            override fun onPlayPaused() {
                videoPlayWidget.setControlsVisible(false)
            }

            override fun onPlayerReset() {
                updateToolbarVisibility(true)
            }
        })
    }

    /**
     * 请求课程学习完成接口，成功后发出学习完成事件
     * 成功与失败都在log中输出信息
     */
    private fun syncCourseLearning() {
        // On success the event carries the section id and the Intent's position; failure is only
        // logged and not retried.
        CourseRxUtils.subscribe(CourseRxUtils.bindActivity(CourseApi.getInstance(this).syncLearning(sectionId), this), onNext = {
            BizBus.post(CourseLearningEvent(sectionId, coursePosition))
            Logger.debug("CourseVideoActivity","CourseSyncSuccess: $academyTitle 课程完成状态同步成功")
        }, onError = {
            Logger.debug("CourseVideoActivity", "CourseSyncFailure: $academyTitle 课程完成状态同步失败")
        })
    }

    private fun loadCourseData() {
        // The indicator moves loading → content or loading → error. From error, the listener in
        // setUpIndicator can call this again.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()
        val observable: Observable<Academy?> = AcademyApiService.getInstance(this).getAcademyLearning(sectionId)
        val subscription = CourseRxUtils.bindActivity(observable, this)
        CourseRxUtils.subscribe(subscription, onNext = {
            findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
            bindAcademy(it)
        }, onError = {
            findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showError()
        })
    }

    /** 绑定后台接口返回的视频数据 */
    private fun bindAcademy(it: Academy?) {
        // A null result changes nothing, although the indicator has already switched to content.
        if (it != null) {
            academyTitle = it.title
            setTitle(academyTitle)
            // Covers the case where the menu was created before the data arrived.
            downloadMenuItem?.let {
                it.icon = resolveDownloadIcon(academyTitle)
            }
            val model = VideoInfoModel(it)
            // Setting courseId here is what lets startDownload proceed.
            courseId = model.courseId
            videoPlayWidget.bindModel(model)
            videoInfoWidget.setAdapter(VideoInfoAdapter(it))
        }
    }

    private fun updateToolbarVisibility(visible: Boolean) {
        val toolbar: Toolbar = findViewById(R.id.toolbar_video)
        CourseViewUtils.setVisible(toolbar, visible)
    }

    /**
     * A downloaded title gets the "have download" icon. A null or not-downloaded title gets the
     * "not download" icon.
     */
    private fun resolveDownloadIcon(title: String?): Drawable? {
        var drawable: Drawable? = null
        title?.let {
            if (isDownloaded(title)) {
                drawable = CourseDialogs.getDrawable(this, R.drawable.biz_course_icon_have_download)
            } else {
                drawable = CourseDialogs.getDrawable(this, R.drawable.biz_course_icon_not_download)
            }
        } ?: let {
            drawable = CourseDialogs.getDrawable(this, R.drawable.biz_course_icon_not_download)
        }

        return drawable
    }

    private fun findDownloadTaskFile(title: String): File? {
        val service: ExamPlanService? = Router.getService(ExamPlanService::class.java)
        return service?.getDownloadTaskFile(this, title, ".course", ".course_logs")
    }

    /**
     * Returns false when Router has no ExamPlanService, so playback falls back to the URL.
     */
    private fun isDownloaded(title: String): Boolean {
        val service: ExamPlanService? = Router.getService(ExamPlanService::class.java)
        return service?.isLocalVideoExisted(this, title, ".course", ".course_logs") ?: false
    }

    /**
     * Nested inside the activity so it can reach the private widget, manager and helper methods.
     */
    private class VideoPlayCallback(private val activity: CourseVideoActivity) : VideoPlayWidget.VideoPlayListener {
        /**
         * The choices run in order: local copy, then Wi-Fi check, then streaming. For example, a
         * blank title on mobile data skips the local check and shows the dialog. Both buttons
         * clear the loading state, and only "继续播放" streams.
         */
        override fun onPlayVideo(title: String, videoUrl: String) {
            if (title.isNotBlank() && activity.isDownloaded(title)) {
                Toast.makeText(activity, "已经为您从本地缓存加载视频!", Toast.LENGTH_SHORT).show()
                activity.videoPlayWidget.setLoading(false)
                // The third argument is false here; onPlayPreferLocal passes true.
                activity.videoPlayManager.playLocal(title, activity.findDownloadTaskFile(title), false)
            } else if (!activity.isWifiConnected()) {
                CourseDialogs.showConfirmDialog(activity,
                        "您正在使用非wifi网络，播放视频将产生大量流量，可能导致运营商向您收取更多费用",
                        "取消",
                        "继续播放",
                        cancelListener = {
                            activity.videoPlayWidget.setLoading(false)
                        },
                        confirmListener = {
                            activity.videoPlayWidget.setLoading(false)
                            activity.videoPlayManager.playUrl(videoUrl)
                        })
            } else {
                activity.videoPlayWidget.setLoading(false)
                activity.videoPlayManager.playUrl(videoUrl)
            }
        }

        /**
         * Makes the same local-or-URL choice, but with no toast, no Wi-Fi prompt and no change to
         * the loading state.
         */
        override fun onPlayPreferLocal(title: String, videoUrl: String) {
            if (title.isNotBlank() && activity.isDownloaded(title)) {
                activity.videoPlayManager.playLocal(title, activity.findDownloadTaskFile(title), true)
            } else {
                activity.videoPlayManager.playUrl(videoUrl)
            }
        }

        override fun onSeekTo(position: Long) {
            activity.videoPlayManager.seekTo(position)
        }

        override fun onSpeedChanged(speed: Float) {
            activity.videoPlayManager.setSpeed(speed)
        }

        override fun onPause() {
            activity.videoPlayManager.pause()
        }

        override fun onResume() {
            activity.videoPlayManager.resume()
        }

        override fun onStop() {
            activity.videoPlayManager.stop()
        }

        override fun onVisibilityChanged(visibility: Int) {
            // && binds tighter than ||, so this reads (playing && prepared) || fullScreen. Only
            // then does the toolbar follow the controls' visibility. For example, when paused and
            // not full screen, the toolbar is forced visible.
            if (activity.videoPlayManager.isPlaying() && activity.videoPlayManager.isPrepared() || activity.videoPlayManager.isFullScreen()) {
                activity.updateToolbarVisibility(visibility == View.VISIBLE)
            } else {
                activity.updateToolbarVisibility(true)
            }
        }

        /**
         * Restart resumes playback the same way onResume does.
         */
        override fun onRestart() {
            activity.videoPlayManager.resume()
        }
    }
}
