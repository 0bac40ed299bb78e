/*
 * Plays one course part's video in a secure player and reports viewing progress and part status to
 * the course API. onCreate reads the course, part and plan ids from the intent, wires the player
 * listeners and buttons, then zips three requests: the video, the part status and the next part.
 * The combined result renders the title, outline, next-part button and the player's video model
 * with its saved start position. Progress callbacks keep playPosition and maxPosition current, and
 * passing 85% of the length unlocks the finish button. Leaving saves the offset and status,
 * onDestroy sends a view-duration analytics event, and a local broadcast receiver refreshes the
 * download icon.
 */
package com.solvilix.biz.exam.plan.course

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluation
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluationDialog
import com.solvilix.biz.base.ktx.ViewHider
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getDrawableCompat
import com.solvilix.biz.base.ktx.hide
import com.solvilix.biz.base.ktx.saveBitmapToAlbum
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.show
import com.solvilix.biz.base.ktx.showConfirmDialog
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoModel
import com.solvilix.biz.base.media.video.proxy.SecureVideoPlayer
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.exam.plan.common.api.model.Outline
import com.solvilix.biz.exam.plan.common.api.model.Progress
import com.solvilix.biz.exam.plan.common.api.model.SkillCourseNextPart
import com.solvilix.biz.exam.plan.common.api.model.SkillCoursePart
import com.solvilix.biz.exam.plan.common.api.model.SkillPartProgress
import com.solvilix.biz.exam.plan.common.api.model.SkillVideo
import com.solvilix.biz.exam.plan.common.cview.QuitConfirmDialog
import com.solvilix.biz.exam.plan.download.DownloadHelper
import com.solvilix.biz.exam.plan.download.DownloadVideoActivity
import api.CourseApi
import plan.PlanHelper
import report.ErrorReporter
import res.R
import org.json.JSONObject
import rx.Observable
import rx.Subscription
import rx.functions.Func3
import java.io.File

@Suppress("SpellCheckingInspection")
class ReadingVideoCourseActivity : BizActivity() {

    /**
     * Each accessor is a getter, so every read calls findViewById again instead of caching the
     * view; they only return views after setContentView in onCreate.
     */
    private val indicator_wrapper get() = findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
    private val finish_video_btn get() = findViewById<View>(R.id.finish_video_btn)
    private val finish_video_btn_group get() = findViewById<View>(R.id.finish_video_btn_group)
    private val finish_video_btn_text get() = findViewById<TextView>(R.id.finish_video_btn_text)
    private val next_part_btn get() = findViewById<TextView>(R.id.next_part_btn)
    private val next_part_btn_group get() = findViewById<View>(R.id.next_part_btn_group)
    private val reading_video_layout_root get() = findViewById<FrameLayout>(R.id.reading_video_layout_root)
    private val toolbar_video get() = findViewById<Toolbar>(R.id.toolbar_video)
    private val video_intro_content get() = findViewById<TextView>(R.id.video_intro_content)
    private val video_intro_title get() = findViewById<TextView>(R.id.video_intro_title)

    /**
     * Empty until onCreate copies the intent extras; handleDownload refuses to continue while
     * courseId is blank.
     */
    private var courseId = ""
    private var partId = ""
    /**
     * Assigned inside the zip combiner of fetchCourseVideoData; refreshNextPartInfo and the
     * next-part click read it, so both depend on that load having completed.
     */
    private lateinit var nextPart: SkillCourseNextPart
    private lateinit var planId: String
    private var downloadMenuItem: MenuItem? = null
    /**
     * True when the server reports part status 2 or after the finish button is tapped; it picks
     * status 2 or 1 in updateCourseStatus and decides whether back shows the quit dialog.
     */
    private var finished = false
    /**
     * Latches true and stays true, which keeps the 85% check in onProgress from re-enabling the
     * finish button on every tick.
     */
    private var progressReached = false
    /**
     * Set by renderComponents; download, local playback and the receiver all check it or fall back
     * while it is null.
     */
    private var video: SkillVideo? = null

    /**
     * First used in setupComponents, after setContentView, so reading_video_layout_root already
     * exists; the rest of the activity works only through the SecureVideoPlayer wrapper.
     */
    private val videoPlayer: SecureVideoPlayer by lazy {
        val rootLayout = reading_video_layout_root
        val player = ComponentVideoPlayer(this, rootLayout)
        SecureVideoPlayer(this, player)
    }

    private val evaluationDialog: CommonEvaluationDialog by lazy {
        CommonEvaluationDialog(this)
    }

    private val quitConfirmDialog: QuitConfirmDialog by lazy {
        // Not cancelable, so the user must pick a button; its confirm action is wired in
        // initEvent.
        QuitConfirmDialog(this).apply { setCancelable(false) }
    }

    /**
     * Analytics properties parsed from the intent; null when the extra is missing or blank, which
     * turns off both trackViewDuration and trackRemark.
     */
    private var trackArguments: JSONObject? = null
    private var startTime = 0L

    /**
     * -1 means no progress callback yet. maxPosition is the furthest position in ms with duration
     * the total at that moment; playPosition is the latest position and is what saveProgress
     * sends.
     */
    private var maxPosition = -1L
    private var playPosition = -1L
    private var duration = -1L

    /**
     * Start of the interval reported as view_duration by the next updateCourseStatus; each call
     * resets it, so no time is counted twice.
     */
    private var lastUpdateTime = 0L

    companion object {
        /**
         * The extra keys written here must match the ones onCreate reads.
         */
        fun createIntent(
                context: Context,
                courseId: String,
                planId: String,
                partId: String,
                trackArguments: String
        ): Intent {
            return Intent(context, ReadingVideoCourseActivity::class.java).apply {
                putExtra("key_data_course_id", courseId)
                putExtra("key_data_plan_id", planId)
                putExtra("key_data_part_id", partId)
                putExtra("key_data_track_arguments", trackArguments)
            }
        }
    }

    /**
     * For example maxPosition 90000 and duration 120000 give play_duration 90 and play_progress
     * "0.75"; a page open for 200000 ms gives view_duration 200. Nothing is sent when
     * trackArguments is null.
     */
    private fun trackViewDuration() {
        val trackArguments = trackArguments ?: return
        val playDuration = if (maxPosition < 0) 0L else maxPosition / 1000 //播放的最长时间,单位秒
        // Before any progress callback the value is the integer 0, otherwise a string with two
        // decimals, so the property type differs between the two cases.
        val playProgress: Any = if (maxPosition < 0) 0 else String.format("%1.2f", maxPosition.toFloat() / duration)
        val exitTime = System.currentTimeMillis()
        val viewDuration = (exitTime - startTime) / 1000 //页面进入到退出的时间差
        // put writes into the same JSONObject that trackRemark also adds to, so values from both
        // stay in it.
        this.trackArguments?.run {
            put("play_duration", playDuration)
            put("play_progress", playProgress)
            put("view_duration", viewDuration)
        }

        SensorsDataAPI.sharedInstance().track("cettp_video_view", this.trackArguments)
    }

    @Suppress("CheckResult")
    private fun fetchCourseVideoData() {
        indicator_wrapper.showLoading()
        val fetchCourseVideo = CourseApi.get(this).getCourseVideo(courseId)
        val fetchPart = CourseApi.get(this).getCoursePart(partId)
        val fetchNextPart = CourseApi.get(this).getNextPart(planId, partId)
        val dataSource = Observable.zip(
                fetchCourseVideo,
                fetchPart,
                fetchNextPart,
                Func3 { video: SkillVideo, part: SkillCoursePart, nextPart: SkillCourseNextPart ->
                    //Part 的状态若是完成, 说明已经看过本节的了
                    finished = part.status == 2
                    if (finished) {
                        progressReached = true
                    }
                    this.nextPart = nextPart
                    return@Func3 video
                })

        // bindLifecycle ties the request to this activity; onNext switches the indicator to
        // content before rendering.
        subscribeSafely(bindLifecycle(dataSource, this), onNext = { data ->
            indicator_wrapper.showContent()
            renderComponents(data)
        }, onError = {
            indicator_wrapper.showError()
        })
    }

    override fun initStatusBar() {
        window.statusBarColor = getColorCompat(R.color.color_000_black)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.biz_exam_plan_menu_course, menu)

        // Kept so updateDownloadIcon can swap its icon once the download state is known.
        downloadMenuItem = menu?.findItem(R.id.course_menu_download)
        // Clicks on an action view do not reach onOptionsItemSelected by themselves, so this
        // listener forwards the screenshot item there.
        menu?.findItem(R.id.course_menu_screenshot)?.run {
            actionView?.setOnClickListener { view ->
                onOptionsItemSelected(this)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        return true
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item goes straight to the superclass; both return paths also record the menu
        // click for analytics.
        item ?: return super.onOptionsItemSelected(item).also { SensorsDataAutoTrackHelper.trackMenuItem(this, item) }

        when (item.itemId) {
            R.id.course_menu_download -> {
                handleDownload()
            }

            R.id.course_menu_screenshot -> {
                handleScreenshot()
            }
        }
        return super.onOptionsItemSelected(item).also { SensorsDataAutoTrackHelper.trackMenuItem(this, item) }
    }

    private fun handleDownload() {
        val videoUrl = videoPlayer.getVideoUrl()

        val video = video

        //数据验证
        if (courseId.isBlank() || video == null || videoUrl.isBlank()) {
            Toast.makeText(this, "下载数据异常!", Toast.LENGTH_SHORT).show()
            return
        }

        // Downloads are keyed by video title here, in playVideoOrDownloaded and in
        // downloadReceiver.
        val videoTitle = video.title
        val isDownloaded = DownloadHelper.isDownloaded(this, videoTitle)

        //未下载且非wifi时提示
        if (!isDownloaded && !NetworkCheckHelper.isWifiConnected(this)) {
            showConfirmDialog(
                    message = "您正在使用非wifi网络，下载视频将产生大量流量，可能导致运营商向您收取更多费用",
                    negativeText = "取消",
                    positiveText = "继续下载",
                    positiveAction = {
                        openDownloadPage(videoUrl, videoTitle, courseId)
                    }
            )
            return
        }

        openDownloadPage(videoUrl, videoTitle, courseId)
    }

    private fun handleScreenshot() {
        // A null bitmap from the player means no frame could be captured and shows a failure toast
        // instead of saving.
        val bitmap = videoPlayer.screenshot()
        if (bitmap == null) {
            Toast.makeText(this, "视频截图失败，请稍后再试试!", Toast.LENGTH_SHORT).show()
        } else {
            saveBitmapToAlbum(
                    bitmap = bitmap,
                    context = this,
                    successFun = {
                        Toast.makeText(this, "视频截图已为您保存在相册~", Toast.LENGTH_SHORT).show()
                    },
                    errorFun = {
                        Toast.makeText(this, "视频截图失败: ${it.message}", Toast.LENGTH_SHORT).show()
                    }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_reading_course)

        // Keeps the screen on while watching; FLAG_SECURE stops system screenshots and screen
        // recording of this window.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        intent?.run {
            courseId = getStringExtra("key_data_course_id").orEmpty()
            partId = getStringExtra("key_data_part_id").orEmpty()
            planId = getStringExtra("key_data_plan_id") ?: PlanHelper.defaultPlanId(this@ReadingVideoCourseActivity)

            val arguments = getStringExtra("key_data_track_arguments")

            // A missing or blank string leaves tracking off; a non-blank string that is not valid
            // JSON makes JSONObject throw here.
            this@ReadingVideoCourseActivity.trackArguments = arguments?.takeIf {
                it.isNotBlank()
            }?.run {
                JSONObject(this)
            }
            // Player listeners and click handlers are in place before the fetch starts, so the
            // retry handler and callbacks exist before any result arrives.
            setupComponents()

            initEvent()

            fetchCourseVideoData()

            // startTime and lastUpdateTime share one origin, so the first status update reports
            // the time since the page opened.
            startTime = System.currentTimeMillis()
            lastUpdateTime = startTime

            //注册视频下载完成的广播通知
            LocalBroadcastManager.getInstance(this@ReadingVideoCourseActivity)
                    .registerReceiver(downloadReceiver, IntentFilter("DownloadAction"))
        }
    }

    private fun initEvent() {
        indicator_wrapper.setOnHandleFailureListener {
            fetchCourseVideoData()
        }
        finish_video_btn.setOnClickListener { view ->
            // 点击结束本节按钮应该更新课程状态, 所以在这里设置状态
            finished = true
            updateCourseStatus()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Opens the next part through UrlRouter; nextPart is only set after a successful load.
        next_part_btn.setOnClickListener { view ->
            val path = nextPart.url
            UrlRouter.open(this, path)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Confirming saves the offset and part status before finishing, the same as pressing back
        // on a finished part.
        quitConfirmDialog.setListener {
            onConfirm {
                saveProgress()
                finish()
            }
        }
    }

    private fun setupComponents() {
        videoPlayer.apply {
            setListener {
                // Play and replay both prefer a downloaded copy of the video over streaming.
                onPlay {
                    playVideoOrDownloaded()
                }
                onReplay {
                    playVideoOrDownloaded()
                }
                onProgress { progress, total ->
                    playPosition = progress
                    // With total 200000 ms the finish button unlocks once progress reaches 170000.
                    if (progress >= total * 0.85f && !progressReached) {
                        progressReached = true
                        enableFinishButton()
                    }

                    // duration is updated only together with a new maximum, so the progress ratio
                    // in trackViewDuration uses a matching pair.
                    if (progress > maxPosition) {
                        maxPosition = progress
                        duration = total
                    }
                }
                // Hidden and shown callbacks both show the toolbar, while
                // onControlsVisibilityChanged sets its visibility from the flag it receives.
                onControlsHidden {
                    toolbar_video.show()
                }
                onControlsShown {
                    toolbar_video.show()
                }

                onControlsVisibilityChanged {
                    toolbar_video.setVisible(it)
                }
            }
        }

        ViewHider.hide(video_intro_title)
        ViewHider.hide(next_part_btn)
    }

    /**
     * Looks up the local file by the loaded title, otherwise streams. A local play resumes from
     * playPosition when it is positive, else from 0.
     */
    private fun playVideoOrDownloaded() {
        val videoTitle = video?.title.orEmpty()
        val downloadFile = findDownloadedFile(videoTitle)
        if (downloadFile != null && downloadFile.exists()) {
            Toast.makeText(this, "已经为您从本地缓存加载视频!", Toast.LENGTH_SHORT).show()
            videoPlayer.playLocal(downloadFile, seekTime = if (playPosition > 0) playPosition else 0)
        } else {
            playOnlineVideo()
        }
    }

    private fun playOnlineVideo() {
        // Streaming starts only through the callback that NetworkCheckHelper invokes.
        NetworkCheckHelper.allowVideoPlay(this, {
            videoPlayer.play()
        })
    }

    private fun openDownloadPage(videoUrl: String, title: String, courseId: String) {
        val intent = DownloadVideoActivity.createIntent(this, planId, videoUrl, title, courseId)
        startActivity(intent)
    }

    private fun findDownloadedFile(videoTitle: String): File? {
        // Returns null for a blank title or one not marked downloaded.
        if (videoTitle.isNotBlank() && DownloadHelper.isDownloaded(this, videoTitle)) {
            return DownloadHelper.getDownloadedFile(this, videoTitle)
        }
        return null
    }

    /**
     * Stores the video, sets the title and download icon, refreshes the next-part UI and shows the
     * outline, then requests saved progress, turning its seconds offset into ms, e.g. 45 becomes
     * 45000. The model is set on the player on success or failure, so a failed request only loses
     * the resume position.
     */
    private fun renderComponents(video: SkillVideo): Subscription {
        this.video = video
        setTitle(video.title)
        updateDownloadIcon(video.title)

        refreshNextPartInfo()

        // Only the first outline entry is shown.
        showOutline(video.outline[0])

        val videoData = VideoModel(
                videoTitle = video.title,
                videoUid = video.videoId,
                videoThumbnailUrls = listOf(video.thumbnailUrl)
        )

        return subscribeSafely(CourseApi.get(this).getVideoProgress(video.videoId, planId), {
            videoData.position = it.offset * 1000L
            videoPlayer.setVideoModel(videoData)
        }, {
            videoPlayer.setVideoModel(videoData)
        })
    }

    /**
     * An unfinished part shows the finish button and a finished one shows the next-part button.
     * The label joins idx and title, e.g. idx 3 and title Reading give "Part 3·Reading".
     */
    private fun refreshNextPartInfo() {
        finish_video_btn_group.setVisible(!finished)
        if (progressReached) {
            enableFinishButton()
        }
        next_part_btn_group.setVisible(finished)
        next_part_btn.text = "Part ${nextPart.userSkillCoursePart.idx}·${nextPart.userSkillCoursePart.title}"
    }

    private fun showOutline(outline: Outline) {
        video_intro_title.text = outline.title
        video_intro_content.text = outline.outlineContent
    }

    override fun provideToolbar(): Toolbar = findViewById(R.id.toolbar_video)

    /**
     * The player gets first chance to consume back; after that an unfinished part asks for
     * confirmation and a finished one saves and leaves.
     */
    override fun onBackPressed() {
        if (videoPlayer.handleBackPressed()) {
            return
        }

        if (!finished) {
            quitConfirmDialog.show()
        } else {
            saveProgress()
            super.onBackPressed()
        }
    }

    /**
     * Sends the view event, unregisters the receiver from onCreate and releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        trackViewDuration()

        //解注册下载广播
        LocalBroadcastManager.getInstance(this).apply {
            unregisterReceiver(downloadReceiver)
        }
        videoPlayer.release()
    }

    /**
     * Sends the offset in whole seconds only once playPosition has been set, e.g. 125400 ms
     * becomes 125; the part status is sent either way.
     */
    private fun saveProgress() {
        if (playPosition >= 0) {
            updateVideoProgress((playPosition / 1000).toInt())
        }

        updateCourseStatus()
    }

    override fun onStop() {
        super.onStop()
        // Pausing on stop means playback does not continue while the activity is hidden.
        videoPlayer.pause()
    }

    /**
     * Shown from showFinishUi; the chosen grade and comment are passed to trackRemark.
     */
    private fun showEvaluationDialog() {
        evaluationDialog.bindEvaluation(CommonEvaluation(
                title = "这节课的内容对你有帮助吗？",
                selectionTitles = listOf("没帮助，基本没学到", "少量帮助，不太满意", "有些帮助，仍可提升", "比较有帮助，还不错", "有极大帮助，非常满意")
        ))
        evaluationDialog.configureListener {
            action { grade, comment ->
                trackRemark(grade, comment)
            }
        }
        evaluationDialog.show()
    }

    /**
     * Nothing is sent when no track arguments came with the intent.
     */
    private fun trackRemark(grade: Int, comment: String) {
        trackArguments?.run {
            put("grade", grade)
            put("comment", comment)
            SensorsDataAPI.sharedInstance().track("tp_video_RemarkClick", this)
        }
    }

    /**
     * Reports the seconds since the previous report, e.g. 300000 ms gives 300, with status 2 once
     * finished and 1 otherwise. A finished response opens the finish UI, else a non-blank server
     * message is toasted; a failure shows the exception text or a default message.
     */
    private fun updateCourseStatus() {
        val currentTime = System.currentTimeMillis()
        val viewDuration = (currentTime - lastUpdateTime) / 1000
        lastUpdateTime = currentTime

        subscribeSafely(bindLifecycle(CourseApi.get(this).updatePartProgress(
                partId = partId,
                part = SkillPartProgress(
                        view_duration = viewDuration,
                        count = 0,
                        status = if (finished) 2 else 1
                )
        ), this), {
            //结束课程
            if (it.isFinished) {
                showFinishUi()
            } else if (it.msg.isNotBlank()) {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
        }, { respException: RespException? ->
            val msg = respException?.toString() ?: "请求异常请稍后重试"
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Swaps the finish group for the next-part group and asks for a rating.
     */
    private fun showFinishUi() {
        showEvaluationDialog()
        finish_video_btn_group.hide()
        next_part_btn_group.show()
    }

    private fun updateVideoProgress(progress: Int) {
        val api = CourseApi.get(this)
        // Skipped while no video is loaded; inside run this is the video id, so the lifecycle
        // binding names the activity explicitly.
        video?.videoId?.run {
            subscribeSafely(bindLifecycle(api.updateVideoProgress(
                    videoId = this,
                    planId = planId,
                    progress = Progress(offset = progress)
            ), this@ReadingVideoCourseActivity), {
                Log.d("ExamPlanVideo", "视频播放进度，同步成功")
            }, { error ->
                Log.d("ExamPlanVideo", "视频播放进度，同步失败 ${error?.message}")
                // Failures are logged and passed to ErrorReporter; no retry happens.
                ErrorReporter.report(error)
            })
        }
    }

    /**
     * Enables the button and its label together.
     */
    private fun enableFinishButton() {
        finish_video_btn.isEnabled = true
        finish_video_btn_text.isEnabled = true
    }

    /**
     * Refreshes the icon only when the finished download's title equals the current video's title.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (context == null || intent == null) return
            val videoTitle = intent.getStringExtra("key_download_item_name")
            val video = video
            if (video != null && videoTitle != null && video.title == videoTitle) {
                updateDownloadIcon(videoTitle)
            }
        }
    }

    private fun updateDownloadIcon(title: String) {
        // A blank title counts as not downloaded; without the menu item nothing changes.
        val isDownloaded = title.isNotBlank() && DownloadHelper.isDownloaded(this, title)

        if (isDownloaded) {
            downloadMenuItem?.icon = getDrawableCompat(this, R.drawable.biz_exam_plan_icon_have_download)
        } else {
            downloadMenuItem?.icon = getDrawableCompat(this, R.drawable.biz_exam_plan_icon_not_download)
        }
    }
}
