/*
 * Shows one guidance course, passed as JSON in the launching intent, as a video or audio player
 * with intro text, and asks for a rating before the user leaves. newIntent serializes the course,
 * onCreate reads it back, initViews wires the player and dialog listeners, and bindCourse then
 * stores the course and fills the views, in that order. Player callbacks keep the furthest
 * playback position, and onDestroy reads it to send a view event. Both analytics events go out
 * only when the course carries an evaluation object.
 */
package com.solvilix.biz.course.guidance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.solvilix.base.http.Model
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluation
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluationDialog
import com.solvilix.biz.base.ktx.applyTitleStyle
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.saveBitmapToAlbum as saveToAlbum
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoInfo
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.course.R
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse
import evaluation.EvaluationRecords
import evaluation.EvaluationReporter
import org.jetbrains.anko.textColor
import org.json.JSONObject

class GuidanceCourseActivity : BizActivity() {

    /**
     * Assigned only in bindCourse; onBackPressed and submitEvaluation read it afterwards.
     */
    private lateinit var mGuideCourse: VModelGuidanceCourse

    /**
     * Lazy, so the view lookup runs after setContentView; the first access is in initVideoPlayer.
     */
    private val videoPlayer by lazy {
        ComponentVideoPlayer(this, findViewById<FrameLayout>(R.id.guidance_course_video_view_root))
    }
    private val evaluationDialog by lazy {
        CommonEvaluationDialog(this)
    }

    /**
     * Taken from the course evaluation's jsonObject in bindCourse. It stays null when the course
     * has no evaluation, and then neither tracking event is sent.
     */
    private var sensorsData: JSONObject? = null
    /**
     * Limits pg_video_Click to at most one attempt per activity instance.
     */
    private var videoClickTracked: Boolean = false
    private var startTime = 0L
    /**
     * Furthest position reported by the player, or -1 until any progress arrives; videoDuration is
     * stored with it.
     */
    private var playPosition = -1L
    private var videoDuration = -1L

    companion object {

        /**
         * The extra key must match the key onCreate reads.
         */
        fun newIntent(context: Context, course: VModelGuidanceCourse): Intent {
            val intent = Intent(context, GuidanceCourseActivity::class.java)
            intent.putExtra("key_data_guidance_course", Model.toJson(course))
            return intent
        }
    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_video)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_course_activity_guidance_course)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        intent?.let {
            val course = Model.fromJson(
                it.getStringExtra("key_data_guidance_course"),
                VModelGuidanceCourse::class.java
            )
            //防止课程录屏
            if (course.isSecure == true) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            title = course.title
            // Start of the viewing time that reportVideoView turns into pg_view_duration.
            startTime = System.currentTimeMillis()
            // Listeners are attached here, before bindCourse hands the video to the player.
            initViews()
            bindCourse(course)
        }
    }

    /**
     * A null capture shows the failure toast; otherwise the bitmap is saved with success and error
     * callbacks.
     */
    private fun handleScreenshot() {
        val bitmap = videoPlayer.captureScreenshot()

        if (bitmap == null) {
            Toast.makeText(this, "视频截图失败，请稍后再试试!", Toast.LENGTH_SHORT).show()
        } else {
            saveToAlbum(
                bitmap, this, {
                    Toast.makeText(this, "视频截图已为您保存在相册~", Toast.LENGTH_SHORT).show()
                }, {
                    Toast.makeText(this, "视频截图失败: ${it.message}", Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menuInflater.inflate(R.menu.biz_course_menu_guideline_course, menu)
        // A click on an item's custom action view does not reach onOptionsItemSelected by itself,
        // so it is forwarded here.
        menu?.findItem(R.id.guideline_course_menu_screenshot)?.let { item ->
            item.actionView?.setOnClickListener {
                onOptionsItemSelected(item)
            }
        }
        return true
    }

    /**
     * The player gets the press first, then an open dialog, then the rating prompt; only when all
     * of them pass does the activity close.
     */
    override fun onBackPressed() {
        if (videoPlayer.handleBackPressed()) {
            return
        }

        if (evaluationDialog.handleBackPressed()) {
            return
        }

        // 未评价过时先弹出评价框
        if (mGuideCourse.evaluation != null && !EvaluationRecords.isEvaluated(this, mGuideCourse.evaluation?.uniqueId ?: "") && !evaluationDialog.hasBeenShown()) {
            evaluationDialog.showEvaluation()
            return
        }

        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.guideline_course_menu_screenshot -> handleScreenshot()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Does nothing without an evaluation or when its id is already recorded. Otherwise it writes
     * grade and comment into the evaluation JSON, submits it, and records the id so later prompts
     * and submissions are skipped.
     */
    private fun submitEvaluation(grade: Int, comment: String) {
        val modelEvaluation = mGuideCourse.evaluation ?: return
        if (EvaluationRecords.isEvaluated(this, modelEvaluation.uniqueId)) {
            return
        }
        modelEvaluation.jsonObject.also {
            it.put("grade", grade)
            it.put("comment", comment)
            EvaluationReporter.submit(modelEvaluation)
        }
        EvaluationRecords.markEvaluated(this, modelEvaluation.uniqueId)
    }

    private fun initDialog() {
        // 评论弹出框
        evaluationDialog.setListener {
            onSubmit { grade, comment ->
                submitEvaluation(grade, comment)
                // The screen closes after every submit, whether or not anything was sent.
                finish()
            }
        }
    }

    private fun initVideoPlayer() {
        videoPlayer.configureListener {
            onStartClick {
                // Playback starts only after the network check; the click event is tracked at most
                // once.
                startPlayVideo()
                trackVideoClick()
            }
            onProgressChanged { progress, duration ->
                if (progress > playPosition) {
                    playPosition = progress
                    videoDuration = duration
                }
            }
            onResumeClick {
                videoPlayer.play()
            }
            // The toolbar is forced visible on pause and completion; at other times it follows the
            // player controls.
            onPlayPaused {
                setToolbarVisible(true)
            }
            onPlayCompleted {
                setToolbarVisible(true)
            }
            onControlsVisibilityChanged {
                setToolbarVisible(it)
            }
        }
    }

    private fun initViews() {
        findViewById<TextView>(R.id.guidance_course_tv_intro_title).applyTitleStyle()
        (findViewById<TextView>(R.id.guidance_course_tv_intro_info)).also {
            it.movementMethod = LinkMovementMethod.getInstance()
            it.isFocusable = false
            it.setTextIsSelectable(true)
            it.textColor = this.getColorCompat(R.color.biz_course_color_80c24a)
        }

        initVideoPlayer()
        initDialog()
    }

    private fun bindCourse(course: VModelGuidanceCourse) {
        mGuideCourse = course
        sensorsData = mGuideCourse.evaluation?.jsonObject
        // A non-blank intro title replaces the label. Without one, the label shows only when intro
        // info exists.
        if (course.introTitle.isNotBlank()) {
            findViewById<TextView>(R.id.guidance_course_tv_intro_label).visibility = View.GONE
            findViewById<TextView>(R.id.guidance_course_tv_intro_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.guidance_course_tv_intro_title).text = course.introTitle
        } else {
            findViewById<TextView>(R.id.guidance_course_tv_intro_label)
                .setVisible(course.introInfo.isNotBlank())
            findViewById<TextView>(R.id.guidance_course_tv_intro_title).visibility = View.GONE
        }
        findViewById<TextView>(R.id.guidance_course_tv_intro_info)
                .setVisible(course.introInfo.isNotBlank())
        findViewById<TextView>(R.id.guidance_course_tv_intro_info).text = course.introInfo
        videoPlayer.setVideo(
            VideoInfo(
                course.videoUrls.toList(),
                title = course.title,
                coverUrl = course.coverUrls.toList(),
                videoScale = course.videoScale,
                id = course.videoId,
                isAudio = course.isAudioPlay
            )
        )
        // For audio the click event is sent as soon as the course is bound, without a start click.
        if (course.isAudioPlay) {
            trackVideoClick()
        }
        // The dialog is configured only when an evaluation exists, the same condition
        // onBackPressed checks.
        if (course.evaluation != null) {
            evaluationDialog.setEvaluation(
                CommonEvaluation(
                    title = course.evaluation!!.title,
                    selectionTitles = course.evaluation!!.selectionTitles.toList()
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.pause()
    }

    override fun onStop() {
        super.onStop()
        videoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sent once, when the activity is destroyed, from the position and duration gathered by
        // the progress callback.
        reportVideoView()
        videoPlayer.release()
    }

    private fun startPlayVideo() {
        // play runs only in the callback that the helper invokes when it allows playback.
        NetworkCheckHelper.allowVideoPlay(
            this,
            {
                videoPlayer.play()
            }
        )
    }

    private fun setToolbarVisible(show: Boolean) {
        findViewById<Toolbar>(R.id.toolbar_video).setVisible(show)
    }

    private fun reportVideoView() {
        if (sensorsData != null) {
            // Example: playPosition 45000 and videoDuration 90000 give a duration of 45 and a
            // progress of "0.50". With no progress both fields are 0; the progress is a string
            // otherwise.
            val playDuration = if (playPosition < 0) 0L else playPosition / 1000
            val playProgress = if (playPosition < 0) 0 else
                String.format("%1.2f", playPosition.toFloat() / videoDuration)
            // Seconds elapsed since onCreate recorded startTime.
            val viewDuration = (System.currentTimeMillis() - startTime) / 1000
            sensorsData?.also {
                it.put("pg_play_duration", playDuration)
                it.put("pg_play_progress", playProgress)
                it.put("pg_view_duration", viewDuration)
            }
            SensorsDataAPI.sharedInstance().track("pg_video_view", sensorsData)
        }
    }

    private fun trackVideoClick() {
        if (!videoClickTracked) {
            // The flag is set before the null check, so with no sensorsData the event is never
            // sent later either.
            videoClickTracked = true
            sensorsData?.also {
                SensorsDataAPI.sharedInstance().track("pg_video_Click", sensorsData)
            }
        }
    }
}
