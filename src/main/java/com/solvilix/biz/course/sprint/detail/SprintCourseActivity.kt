/*
 * Loads one sprint course section by its section id and shows it in a video player and an intro
 * panel. From there the user can play it, from a downloaded file when one exists and online
 * otherwise, or download it. onCreate reads the extras, builds the components, wires events,
 * starts the fetch and registers a local receiver for "DownloadAction". The fetched Academy is
 * kept in course, which drives the title, download icon, player and intro. The first successful
 * play tap reports learning progress, guarded by learningUpdated. onDestroy unregisters the
 * receiver and releases the player.
 */
package com.solvilix.biz.course.sprint.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast

import com.solvilix.bay.lib.service.ServiceManager
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.getDrawableCompat
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.showDialog
import com.solvilix.biz.base.ktx.subscribe
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper as VideoNetworkHelper
import com.solvilix.biz.base.media.video.player.VModelVideoPlayer
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer as VideoPlayerView
import com.solvilix.biz.base.media.video.proxy.VideoPlayerProxy
import com.solvilix.biz.common.BizActivity
import errors.ErrorHandler as HttpErrorHandler
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.common.utils.EventBusHelper
import com.solvilix.biz.course.R
import com.solvilix.biz.course.common.event.CourseProgressEvent as LearningUpdateEvent
import com.solvilix.biz.course.common.api.CourseApi
import com.solvilix.biz.post.graduate.download.DownloadHelper
import com.solvilix.biz.post.graduate.download.DownloadVideoActivity
import com.solvilix.biz.course.sprint.detail.mapper.toIntroModel
import com.solvilix.biz.course.sprint.detail.components.intro.IntroComponent
import com.solvilix.biz.video.sdk.Academy
import com.solvilix.biz.video.sdk.AcademyService
import com.solvilix.ui.cview.indicator.OnHandleFailureListener

import java.io.File

/**
@title: 冲刺课程详情的页面
 */
class SprintCourseActivity : BizActivity() {

    /**
     * 冲刺课程有关的页面组件
     */
    private lateinit var videoPlayer: VideoPlayerProxy
    private lateinit var introComponent: IntroComponent
    /**
     * Stays null until onCreateOptionsMenu runs, and updateDownloadIcon uses safe calls, so an
     * icon update before then changes nothing.
     */
    private var downloadMenuItem: MenuItem? = null

    /**
     * 需要传递的信息
     */
    private var sectionId = ""
    /**
     * Not used on this screen except to be sent back unchanged in the LearningUpdateEvent; it
     * defaults to 0 when the extra is absent.
     */
    private var position = 0

    /**
     * 冲刺课程的课程数据
     */
    private var course: Academy? = null

    /**
     * 更新接口是否调用成功
     */
    private var learningUpdated = false

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_video)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_course_activity_sprint_course)
        // Keeps the display awake for as long as this screen is shown, so playback is not
        // interrupted by screen timeout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        intent?.let {
            this@SprintCourseActivity.sectionId = it.getStringExtra("key_data_section_id")
            this@SprintCourseActivity.position = it.getIntExtra("key_data_position", 0)
            // setupComponents must run before initEvent, because initEvent registers a listener on
            // the lateinit introComponent and would throw if it were not yet assigned.
            setupComponents()
            initEvent()
            fetchCourseVideoData()
            // Registered here and unregistered in onDestroy; the two calls must stay paired on the
            // same receiver instance.
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(downloadReceiver, IntentFilter("DownloadAction"))
        }
    }

    private fun initEvent() {
        val indicatorHelper = findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
        // The failure indicator's retry action simply reruns the whole fetch, including showing
        // the loading indicator again.
        indicatorHelper.setOnHandleFailureListener(object : OnHandleFailureListener {
            override fun onHandleFailure() {
                fetchCourseVideoData()
            }
        })
        // learningUpdated is only set in the success callback of updateCourseLearning, so a failed
        // report is retried on the next tap while a successful one is never repeated.
        introComponent.setOnAction {
            playCachedVideo()
            if (!learningUpdated) {
                updateCourseLearning()
            }
        }
    }

    /**
     * The indicator moves from loading to hidden on success, or to the failure state on error,
     * which enables the retry wired in initEvent; a null academy hides the indicator but leaves
     * the screen unbound.
     */
    private fun fetchCourseVideoData() {
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showIndicator()
        val single = ServiceManager.getInstance().getService(AcademyService::class.java)!!.fetchLearning(this, sectionId)
        subscribe(bindLifecycle(single, this), { academy ->
            findViewById<IndicatorWrapper>(R.id.indicator_wrapper).hideIndicator()
            academy?.let { applyAcademy(it) }
        }, {
            findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showFailureIndicator()
        })
    }

    private fun setupComponents() {
        // The proxy takes over the player view; in full screen the toolbar is hidden, and it is
        // shown again on exit.
        VideoPlayerView(this, findViewById(R.id.course_video_layout_root)).run {
            videoPlayer = VideoPlayerProxy(this@SprintCourseActivity, this)
            videoPlayer.setListener { isFullScreen ->
                setToolbarVisible(!isFullScreen)
            }
        }
        introComponent = IntroComponent(this, findViewById(R.id.course_video_info_layout_root))
    }

    private fun playCachedVideo() {
        // A blank title, including the case where course is not loaded yet, makes
        // determineVideoFile return null, so playback falls back to the online path.
        val title: String = course?.title ?: ""
        determineVideoFile(title)?.let {
            Toast.makeText(this, "已经为您从本地缓存加载视频!", Toast.LENGTH_SHORT).show()
            // Local playback skips both network checks in playOnlineVideo.
            videoPlayer.playLocal(it)
        } ?: run {
            playOnlineVideo()
        }
    }

    private fun playOnlineVideo() {
        // No network shows a toast and stops; a non-wifi network plays only after the user
        // confirms in the dialog; wifi plays directly.
        if (!VideoNetworkHelper.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络信息异常!", Toast.LENGTH_SHORT).show()
            return
        }

        if (!VideoNetworkHelper.isWifi(this)) {
            showDialog(context = this,
                    message = "您正在使用非wifi网络，播放视频将产生大量流量，可能导致运营商向您收取更多费用",
                    leftTextRes = "取消",
                    rightTextRes = "继续播放",
                    rightAction = {
                        videoPlayer.play()
                    })

        } else {
            videoPlayer.play()
        }
    }

    /**
     * Downloads are looked up by title alone, so two sections with the same title resolve to the
     * same file; a blank title returns null without asking DownloadHelper.
     */
    private fun determineVideoFile(title: String): File? {
        if (title.isNotBlank() && DownloadHelper.isDownloaded(this, title)) {
            return DownloadHelper.getDownloadFile(this, title)
        }
        return null
    }

    private fun setToolbarVisible(visible: Boolean) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_video)
        toolbar.setVisible(visible)
    }

    private fun applyAcademy(academy: Academy) {
        // Stored first so that the receiver, play and download handlers see this course before the
        // UI is bound.
        this@SprintCourseActivity.course = academy
        // Sets the activity title, which the toolbar displays.
        title = academy.title
        updateDownloadIcon(academy.title)
        videoPlayer.setVideo(VModelVideoPlayer(
                videoUrls = academy.videoUrls,
                title = academy.title,
                coverUrls = academy.coverUrls))
        introComponent.bind(toIntroModel(academy))
    }

    /**
     * Refreshes the icon only when the broadcast names the loaded course; for example, a broadcast
     * for "A" while course is "B", or any broadcast before loading, is ignored.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null && intent != null) {
                val title = intent.getStringExtra("key_download_item_name")
                this@SprintCourseActivity.course?.let {
                    if (it.title == title) {
                        updateDownloadIcon(title)
                    }
                }
            }
        }
    }

    /**
     * Reflects whether a file for this title exists at the moment of the call, so it is rechecked
     * on load and on each matching broadcast.
     */
    private fun updateDownloadIcon(title: String) {
        if (!title.isNullOrBlank() && DownloadHelper.isDownloaded(this@SprintCourseActivity, title)) {
            downloadMenuItem?.setIcon(getDrawableCompat(this@SprintCourseActivity, R.drawable.biz_course_icon_have_download))
        } else {
            downloadMenuItem?.setIcon(getDrawableCompat(this@SprintCourseActivity, R.drawable.biz_course_icon_not_download))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.biz_course_menu_course_video, menu)
        downloadMenuItem = menu?.findItem(R.id.course_video_menu_download)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            when (item.itemId) {
                R.id.course_video_menu_download -> handleDownload()
            }
        }
        // The download item is handled and then still passed on, so the method returns whatever
        // the superclass returns.
        return super.onOptionsItemSelected(item)
    }

    private fun handleDownload() {
        // Requires a section id, a loaded course and video urls that are not reported empty; only
        // the first url is downloaded.
        if (this.sectionId.isNotBlank() && this.course != null && this.course?.videoUrls?.isEmpty() != true) {
            val course = requireNotNull(this.course)
            val title = course.title
            val videoUrl = course.videoUrls[0]
            val downloaded = DownloadHelper.isDownloaded(this, title)
            // An already downloaded title opens the download screen without a dialog even off
            // wifi; otherwise non-wifi needs confirmation.
            if (!downloaded && !VideoNetworkHelper.isWifi(this)) {
                showDialog(context = this,
                        message = "您正在使用非wifi网络，下载视频将产生大量流量，可能导致运营商向您收取更多费用",
                        leftTextRes = "取消",
                        rightTextRes = "继续下载",
                        rightAction = {
                            startDownloadActivity(videoUrl, title, this.sectionId)
                        })
            } else {
                startDownloadActivity(videoUrl, title, this.sectionId)
            }
        } else {
            Toast.makeText(this, "下载数据异常!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun startDownloadActivity(videoUrl: String, videoTitle: String, sectionId: String) {
        startActivity(DownloadVideoActivity.createIntent(this, videoUrl, videoTitle, sectionId))
    }

    /**
     * On success it posts the progress event with sectionId and position, then sets the flag; on
     * failure the error goes to HttpErrorHandler and the flag stays false.
     */
    private fun updateCourseLearning() {
        subscribe(bindLifecycle(CourseApi.get(this).updateLearning(this.sectionId), this), {
            EventBusHelper.post(LearningUpdateEvent(this.sectionId, this.position))
            learningUpdated = true
        }, {
            HttpErrorHandler.handle(it)
        })
    }

    override fun onBackPressed() {
        // The player gets the back press first; only when it returns false does the activity
        // handle it normally.
        if (!videoPlayer.handleBackPress()) {
            super.onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pauses whenever the screen stops being visible; playback does not resume on its own
        // here.
        videoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver)
        videoPlayer.release()
    }

    companion object {
        /**
         * The extra keys must match those read in onCreate, or sectionId and position fall back to
         * their defaults.
         */
        fun createIntent(context: Context, sectionId: String, position: Int): Intent {
            val intent = Intent(context, SprintCourseActivity::class.java)
            intent.putExtra("key_data_section_id", sectionId)
            intent.putExtra("key_data_position", position)
            return intent
        }
    }
}
