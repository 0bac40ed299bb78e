/*
 * Plays one course video, loads its details and next-part info together, and lets the user mark
 * the lesson finished, rate it, save a frame and download the video. onCreate reads three IDs from
 * the intent, sets up the player and listeners, then starts a zipped fetch whose result fills
 * mVideoData and the finishable flag. That flag gates the finish button, the back-press rating
 * prompt and the finish/next flow. Watching past 80% reports completion, which flips finishable,
 * while a local download broadcast refreshes the menu icon and onDestroy sends a viewing
 * statistics event.
 */
package com.solvilix.biz.post.graduate.course

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluation
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluationDialog
import com.solvilix.biz.base.ktx.adjustToScreen
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getDrawableCompat
import com.solvilix.biz.base.ktx.hasBeenShown
import com.solvilix.biz.base.ktx.hide
import com.solvilix.biz.base.ktx.saveBitmapToAlbum
import com.solvilix.biz.base.ktx.markShown
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.showConfirmDialog
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoConfig
import com.solvilix.biz.base.media.video.proxy.SecureVideoPlayer
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.post.graduate.common.api.model.NextPartInfo
import com.solvilix.biz.post.graduate.common.api.model.SkillCourseVideoData
import com.solvilix.biz.post.graduate.course.components.dialog.AchievementDialogHelper
import com.solvilix.biz.post.graduate.course.components.dialog.CourseAchievementDialog
import com.solvilix.biz.post.graduate.download.DownloadHelper
import com.solvilix.biz.post.graduate.download.DownloadVideoActivity
import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener
import com.solvilix.biz.web.WebIntentBuilder
import writing.WritingCampService
import postgraduate.R
import tracker.EventTracker
import rx.Observable
import account.AccountHelper
import outline.OutlineHelper
import outlineview.OutlineViewHolder
import course.CourseUtils
import skillcourse.SkillCourseApi
import service.ServiceManager
import java.io.File

class VideoCourseActivity : BizActivity() {

    /**
     * 媒体播放控制器
     * */
    private val videoPlayer by lazy {
        val playLayout = findViewById<FrameLayout>(R.id.video_course_layout_root)
        val videoPlayer = ComponentVideoPlayer(this, playLayout)
        SecureVideoPlayer(this, videoPlayer)
    }

    private val evaluationDialog by lazy {
        CommonEvaluationDialog(this)
    }

    //完成课程成就弹窗
    private val achievementDialog by lazy {
        CourseAchievementDialog(this)
    }

    private var courseId = ""
    private var trainId = ""
    private var planId = ""

    private var videoId = ""

    /**
     * -1 means no progress has been reported yet; reportPlayStat turns a negative value into 0,
     * and onProgress only ever raises it.
     */
    private var playPosition: Long = -1L
    private var videoDuration: Long = -1L
    /**
     * True only when the rating dialog was opened from the finish button, so submitting it
     * continues to the finish/next flow instead of just closing the screen.
     */
    private var finishClicked = false
    /**
     * Makes the play-start event fire once per activity even though onPlay can run several times.
     */
    private var clickTracked = false
    private var startTime: Long = 0

    /**
     * Set from the server data via CourseUtils.isFinishable and by the completion request; it
     * decides the finish button colour, whether its clicks do anything and whether back shows the
     * rating dialog.
     */
    private var finishable = false
    /**
     * Guards against sending the completion request again while progress callbacks keep arriving;
     * updateFinishCourse clears it when the request ends either way.
     */
    private var progressCompleted = false

    /**
     * Assigned only when the fetch succeeds, which is why the download click and the receiver
     * check isInitialized before touching it.
     */
    private lateinit var mVideoData: SkillCourseVideoData
    /**
     * Null until the options menu is created; updateMenuIcon uses safe calls, so an icon update
     * before then is silently skipped.
     */
    private var downloadMenuItem: MenuItem? = null


    companion object Launcher {
        /**
         * The extra keys must match the ones read in onCreate; a missing extra there becomes an
         * empty string.
         */
        fun createIntent(context: Context, courseId: String, trainId: String, planId: String): Intent =
            Intent(context, VideoCourseActivity::class.java).apply {
                putExtra(
                    "key_data_course_id",
                    courseId
                )
                putExtra(
                    "key_data_train_id",
                    trainId
                )
                putExtra(
                    "key_data_plan_id",
                    planId
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_post_graduate_activity_video_course)

        //屏幕常亮
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // FLAG_SECURE stops system screenshots and screen recording of this window, so frames
            // can only be saved through the in-app screenshot menu item, which grabs them from the
            // player.
            addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        if (intent != null) {
            courseId = requireNotNull(intent).getStringExtra("key_data_course_id") ?: ""
            trainId = requireNotNull(intent).getStringExtra("key_data_train_id") ?: ""
            planId = requireNotNull(intent).getStringExtra("key_data_plan_id") ?: ""

            startTime = System.currentTimeMillis()

            // The player listener is installed before data arrives; playback only begins once the
            // data source is set and the onPlay callback fires.
            initPlayer()
            // Kept hidden until bindVideoData shows it, so the button cannot be pressed before
            // mVideoData exists.
            hideFinishButton()

            initEvent()
            fetchVideoCourseData()

            // Unregistered in onDestroy; the receiver only reacts to items whose name matches the
            // current video title.
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(downloadReceiver, IntentFilter("DownloadAction"))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.biz_post_graduate_video_course, menu)
        downloadMenuItem = menu?.findItem(R.id.course_menu_download)
        //支持截屏
        menu?.findItem(R.id.course_menu_screenshot)?.let { menuItem ->
            menuItem.actionView?.setOnClickListener {
                onOptionsItemSelected(menuItem)
            }
        }
        return true
    }

    override fun onStop() {
        super.onStop()
        // Pauses whenever the screen is no longer visible; nothing here resumes it automatically.
        videoPlayer.pause()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item ?: return super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.course_menu_download -> {
                handleDownloadClick()
            }
            R.id.course_menu_screenshot -> {
                handleScreenshot()
            }
            else -> {
            }
        }
        // The super result is returned for every item, including the two handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun provideToolbar(): Toolbar {
        return findViewById(R.id.video_course_toolbar)
    }

    override fun onBackPressed() {
        // Order matters: the player may consume the press itself, then an open rating dialog is
        // closed, and only after that is a first-time rating prompt considered.
        if (videoPlayer.handleBackPressed()) {
            return
        }
        if (evaluationDialog.dismissIfShowing()) {
            return
        }
        // When the lesson is finishable and no rating has been saved, back shows the dialog
        // instead of leaving; finishClicked is cleared so submitting it simply finishes the
        // activity.
        if (!evaluationDialog.isShowing() && !hasBeenShown(this, buildEvaluationKey()) && finishable) {
            evaluationDialog.show()
            finishClicked = false
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver)
        videoPlayer.release()
        // Runs before super.onDestroy using the furthest position and duration collected during
        // playback.
        reportPlayStat()
        super.onDestroy()
    }

    private fun fetchVideoCourseData() {

        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()

        val apiService = SkillCourseApi
        // Both requests are combined into one result; a failing next-part request is mapped to
        // null so only a failing course request shows the error state. The 9 is the same value
        // sent as the jump type in the tracking events.
        Observable.zip(
            apiService.create(this).fetchCourseVideo(
                courseId,
                planId
            ),
            apiService.create(this).fetchNextPartInfo(
                9,
                courseId,
                planId,
                trainId
            )
                .onErrorResumeNext { Observable.just<NextPartInfo?>(null) },
            { data: SkillCourseVideoData, nextPart: NextPartInfo? ->
                data.nextPart = nextPart
                data
            }
        ).bindLifecycle(this)
            .subscribeSafely(
                onNext = { data ->
                    mVideoData = data
                    finishable = CourseUtils.isFinishable(data)
                    videoId = data.videoId ?: ""
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
                    bindVideoData()
                },
                onError = {
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showError()
                }
            )
    }

    /**
     * Downloads are looked up by video title, so a blank title never matches a local file.
     */
    private fun getLocalVideoFile(videoName: String): File? {
        if (videoName.isNotBlank() && DownloadHelper.isDownloaded(
                this,
                videoName
            )
        ) {
            return DownloadHelper.getLocalFile(this, videoName)
        }
        return null
    }

    private fun buildEvaluationKey(): String {
        // Combines user ID and course ID, so the rated status is kept separately per account and
        // per course.
        return "${AccountHelper.getUserId(this)}_${courseId}_pg_course_evaluation"
    }

    private fun playOnlineVideo() {
        // NetworkCheckHelper decides whether online playback may go ahead; start is only called
        // from its callback.
        NetworkCheckHelper.allowVideoPlay(this, {
            videoPlayer.start()
        })
    }

    private fun playVideoSource() {
        // A downloaded copy is preferred over streaming and always starts at position 0.
        val localFile = getLocalVideoFile(mVideoData.title)
        if (localFile != null && localFile.exists()) {
            Toast.makeText(
                this@VideoCourseActivity,
                "已经为您从本地缓存加载视频!",
                Toast.LENGTH_SHORT
            ).show()
            videoPlayer.playLocal(localFile, 0)
        } else {
            playOnlineVideo()
        }
    }

    private fun bindVideoData() {
        setTitle(mVideoData.title)
        updateMenuIcon(mVideoData.title)
        renderOutlines()
        findViewById<Button>(R.id.video_course_btn_finish_study).setVisible(true)
        // Visibility and colour are set separately: the button becomes visible here, and its
        // colour follows finishable.
        updateFinishButton()

        evaluationDialog.bindEvaluation(
            CommonEvaluation(
                title = "这节课的内容对你有帮助吗？",
                selectionTitles = listOf(
                    "没帮助，基本没学到",
                    "少量帮助，不太满意",
                    "有些帮助，仍可提升",
                    "比较有帮助，还不错",
                    "有极大帮助，非常满意"
                )
            )
        )

        // Only the data source is set; actual playback waits for the onPlay or onReplay callback,
        // which chooses local or online.
        videoPlayer.setDataSource(
            VideoConfig(
                videoUrls = listOf(mVideoData.videoUrl),
                title = mVideoData.title,
                coverUrls = listOf(mVideoData.coverImageUrl),
                videoId = videoId
            )
        )
    }

    private fun renderOutlines() {
        // The container is cleared before rebuilding so a retry after an error does not duplicate
        // outline rows; an empty outline leaves the container untouched.
        if (mVideoData.outline.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.video_course_container_outlines).removeAllViews()
            OutlineHelper.buildOutlines(mVideoData).forEach {
                findViewById<LinearLayout>(R.id.video_course_container_outlines).let { containerLayout ->
                    OutlineViewHolder(this, containerLayout, false).bind(it)
                }
            }
        }
    }

    /**
     * Only the look changes; a non-finishable button stays clickable, but its click handler
     * ignores the tap.
     */
    private fun updateFinishButton() {
        if (finishable) {
            findViewById<Button>(R.id.video_course_btn_finish_study)
                .setBackground(getDrawableCompat(this, R.drawable.biz_post_graduate_bg_gradient_btn_green))
        } else {
            findViewById<Button>(R.id.video_course_btn_finish_study).setBackgroundColor(
                getColorCompat(R.color.biz_post_graduate_color_bababa)
            )
        }
    }

    private fun hideFinishButton() {
        findViewById<Button>(R.id.video_course_btn_finish_study).hide()
    }

    private fun initPlayer() {
        videoPlayer.setListener {
            onPlay {
                playVideoSource()
                trackPlayStart()
            }
            onReplay {
                playVideoSource()
            }
            onProgress { position, duration ->
                if (position > playPosition) {
                    playPosition = position
                    videoDuration = duration
                }
                // 播放进度达到 80% 时上报完成课程
                if (!progressCompleted && !finishable && position >= duration * 0.8F) {
                    progressCompleted = true
                    updateFinishCourse()
                }
            }
            onEnterFullScreen {
                findViewById<Toolbar>(R.id.video_course_toolbar).adjustToScreen()
            }
            onExitFullScreen {
                findViewById<Toolbar>(R.id.video_course_toolbar).adjustToScreen()
            }
            onControllerVisibilityChanged { visible ->
                findViewById<Toolbar>(R.id.video_course_toolbar).setVisible(visible)
            }
        }
    }

    private fun reportPlayStat() {
        // Values are in seconds: playPosition 125000 and videoDuration 600000 give position 125
        // and progress "0.21"; duration is whole seconds since onCreate.
        val position = if (playPosition < 0) 0 else (playPosition / 1000)
        val progress = if (playPosition < 0) 0 else ("%1.2f".format(playPosition.toFloat() / videoDuration))
        val duration = ((System.currentTimeMillis() - startTime) / 1000)
        EventTracker.get().event("pg_video_view")
            .param("pg_plan_id", planId)
            .param("pg_jump_type", 9)
            .param("pg_resource_id", courseId)
            .param("pg_play_duration", position)
            .param("pg_play_progress", progress)
            .param("pg_view_duration", duration)
            .send()
    }

    private fun trackPlayStart() {
        if (!clickTracked) {
            clickTracked = true
            EventTracker.get().event("pg_video_Click")
                .param("pg_plan_id", planId)
                .param("pg_jump_type", 9)
                .param("pg_resource_id", courseId)
                .send()
        }
    }

    private fun startDownloadActivity(videoUrl: String, title: String, courseId: String) {
        startActivity(DownloadVideoActivity.createIntent(this, videoUrl, title, courseId))
    }

    /**
     * On success the lesson becomes finishable and the button turns green; on failure both flags
     * reset, so the next progress callback past 80% sends the request again.
     */
    private fun updateFinishCourse() {
        SkillCourseApi.create(this).finishVideoCourse(
            courseId,
            planId,
            trainId
        )
            .bindLifecycle(this)
            .subscribeSafely(onNext = {
                progressCompleted = false
                finishable = true
                updateFinishButton()
            }, onError = {
                progressCompleted = false
                finishable = false
                updateFinishButton()
            })
    }

    private fun submitRemarkRequest(rating: Int, remark: String) {
        // Skips the event once a rating has been saved, then saves the key so the dialog is not
        // prompted again for this user and course.
        if (hasBeenShown(
                this,
                buildEvaluationKey()
            )
        ) {
            return
        }
        EventTracker.get().event("tp_video_RemarkClick")
            .param("plan_id", planId)
            .param("jump_type", 9)
            .param("grade", rating)
            .param("resource_id", courseId)
            .param("comment", remark)
            .param("resource_title", mVideoData.title)
            .send()
        markShown(
            this,
            buildEvaluationKey(),
            true
        )
    }

    private fun initEvent() {
        // The error view's retry reruns the whole zipped fetch.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener { fetchVideoCourseData() }

        evaluationDialog.configureListener {
            action { rating, remark ->
                submitRemarkRequest(
                    rating,
                    remark
                )
                // Distinguishes a dialog opened by the finish button from one opened by back.
                if (finishClicked) {
                    handleFinishOrNext()
                } else {
                    finish()
                }
            }
        }
        achievementDialog.configureListener {
            onFinish {
                finish()
            }
            onNext {
                // With no next part the tap does nothing and the dialog stays open.
                mVideoData.nextPart?.let {
                    openWebOrPage(it.jumpUrl)
                    finish()
                }
            }
        }

        findViewById<Button>(R.id.video_course_btn_finish_study).setOnClickListener {
            // Not finishable means the tap is ignored. With the dialog showing it goes straight
            // on; unrated opens the dialog first and marks the button as the source; already rated
            // skips the dialog.
            if (finishable) {
                if (evaluationDialog.isShowing()) {
                    handleFinishOrNext()
                } else {
                    if (!hasBeenShown(
                            this@VideoCourseActivity,
                            buildEvaluationKey()
                        )
                    ) {
                        evaluationDialog.show()
                        finishClicked = true
                    } else {
                        handleFinishOrNext()
                    }
                }
            }
        }
    }

    private fun handleFinishOrNext() {
        // Without a next part the screen just closes; otherwise the achievement dialog is shown
        // and filled with next-part data.
        if (CourseUtils.isNextPartMissing(mVideoData.nextPart)) {
            finish()
        } else {
            AchievementDialogHelper.show(achievementDialog)
            achievementDialog.bindNextPart(CourseUtils.toDialogData(mVideoData.nextPart))
        }
    }

    private fun handleScreenshot() {
        // A null frame from the player shows the generic failure toast; a save error shows its
        // message.
        videoPlayer.captureFrame()?.let {
            it.saveBitmapToAlbum(this, successFun = {
                Toast.makeText(this@VideoCourseActivity, "视频截图已为您保存在相册~", Toast.LENGTH_SHORT).show()
            }, errorFun = {
                Toast.makeText(this@VideoCourseActivity, "视频截图失败: ${it.message}", Toast.LENGTH_SHORT).show()
            })
        } ?: run {
            Toast.makeText(this@VideoCourseActivity, "视频截图失败，请稍后再试试!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleDownloadClick() {
        // Requires loaded data with a video URL. An already downloaded video or a WiFi connection
        // opens the download screen directly; otherwise the user must confirm mobile data use
        // first.
        if (courseId.isNotBlank()
            && this@VideoCourseActivity::mVideoData.isInitialized
            && mVideoData.videoUrl.isNotBlank()
        ) {
            val title = mVideoData.title
            val videoUrl = mVideoData.videoUrl
            val downloaded = DownloadHelper.isDownloaded(this, title)
            if (downloaded || NetworkCheckHelper.isWifiConnected(this)) {
                startDownloadActivity(videoUrl, title, courseId)
            } else {
                showConfirmDialog(
                    message = "您正在使用非wifi网络，下载视频将产生大量流量，可能导致运营商向您收取更多费用",
                    negativeText = "取消", positiveText = "继续下载",
                    positiveAction = {
                        startDownloadActivity(videoUrl, title, courseId)
                    })
            }
        } else {
            val toast = Toast.makeText(this, "下载数据异常!", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    private fun openWebOrPage(jumpUrl: String) {
        // UrlRouter gets the first chance; writing-camp process links go through
        // WritingCampService, and anything else opens in the post-graduate web screen.
        if (UrlRouter.route(this, jumpUrl)) {
            return
        }
        if (jumpUrl.contains("/postgraduate/camp/writing/process")) {
            ServiceManager.getInstance().getService(WritingCampService::class.java)!!.openPage(
                this,
                jumpUrl
            )
                .let {
                    startActivity(it)
                }
        } else {
            startActivity(
                WebIntentBuilder(this)
                    .setLayout(R.layout.biz_post_graduate_activity_web)
                    .setListener(PostGraduateWebViewListener::class.java)
                    .setUrl(jumpUrl)
                    .build()
            )
        }
    }

    /**
     * The icon reflects whether a download with this title exists; it is refreshed when data binds
     * and when a download broadcast names this video.
     */
    private fun updateMenuIcon(videoName: String?) {
        if (!videoName.isNullOrBlank() && DownloadHelper.isDownloaded(
                this,
                videoName
            )
        ) {
            downloadMenuItem?.setIcon(getDrawableCompat(this, R.drawable.biz_post_graduate_icon_have_download))
        } else {
            downloadMenuItem?.setIcon(getDrawableCompat(this, R.drawable.biz_post_graduate_icon_not_download))
        }
    }

    /**
     * Checks isInitialized because a broadcast can arrive before the course fetch finishes, and
     * compares by title since downloads are keyed by title.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context ?: return
            intent ?: return
            val name = intent.getStringExtra("key_download_item_name")
            if (this@VideoCourseActivity::mVideoData.isInitialized && mVideoData.title == name) {
                updateMenuIcon(name)
            }
        }
    }
}
