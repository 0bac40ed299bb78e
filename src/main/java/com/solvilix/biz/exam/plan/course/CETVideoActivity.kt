/*
 * Plays one video whose URL arrives in the launch intent, keeps the screen on, sets FLAG_SECURE so
 * the window can't be captured by system screenshots, and lets the user save a frame to the album
 * from a menu item. onCreate reads the extras, registers player callbacks and then starts
 * playback. Progress callbacks record the furthest position reached. onDestroy adds those figures
 * and the time on screen to the tracking JSON and sends them to Sensors Analytics. Back presses go
 * first to the player, then to a one-time rating dialog whose submission is tracked and closes the
 * screen.
 */
package com.solvilix.biz.exam.plan.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluation
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluationDialog
import com.solvilix.biz.base.ktx.applyStatusBarPadding
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.hasBeenShown
import com.solvilix.biz.base.ktx.markShown
import com.solvilix.biz.base.ktx.saveBitmapToAlbum
import com.solvilix.biz.base.ktx.setStatusBarPaddingEnabled
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoSource
import com.solvilix.biz.common.BizActivity
import examplan.R
import org.json.JSONException
import org.json.JSONObject
import plan.PlanHelper

@Suppress("unused")
class CETVideoActivity : BizActivity() {

    /**
     * Looked up again on every access, so it only works once the content view is set.
     */
    private val videoToolbar: Toolbar
        get() = findViewById(R.id.toolbar_video)

    override fun provideToolbar(): Toolbar = videoToolbar

    /**
     * Built on first use, which has to come after setContentView because the player needs the root
     * FrameLayout from that layout.
     */
    private val videoPlayerLazy = lazy {
        ComponentVideoPlayer(
            this,
            findViewById<FrameLayout>(R.id.reading_video_layout_root)
        )
    }

    private val videoPlayer by videoPlayerLazy

    /* 评价弹框 */
    private val evaluationDialogLazy = lazy { CommonEvaluationDialog(this) }
    private val evaluationDialog by evaluationDialogLazy

    private lateinit var planId: String

    private var videoId: String = ""

    private var videoUrl: String = ""

    private var startTime: Long = 0

    /**
     * -1 means no progress has been reported yet; reportPlaybackStats then sends zero for both
     * playback figures.
     */
    private var playPosition: Long = -1

    private var duration: Long = -1

    private var trackData: JSONObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_common_video)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // Without an intent, no extras are read and no player callbacks or playback are set up.
        val intent = intent ?: return
        planId = intent.getStringExtra("key_data_plan_id") ?: PlanHelper.defaultPlanId(this)
        videoId = intent.getStringExtra("key_data_video_id") ?: ""
        videoUrl = intent.getStringExtra("key_data_video_url") ?: ""
        // An absent or blank extra leaves trackData null, which turns off both the rating dialog
        // and stats reporting.
        trackData = intent.getStringExtra("key_data_track_arguments")?.takeIf {
            it.isNotBlank()
        }?.let {
            JSONObject(it)
        }
        title = "视频解析"
        startTime = System.currentTimeMillis()
        // Callbacks are registered before play so that early progress events are not lost.
        setupComponents()
        startPlayback()
    }

    private fun takeScreenshot() {
        val bitmap = videoPlayer.captureFrame()
        if (bitmap == null) {
            Toast.makeText(
                this,
                "视频截图失败，请稍后再试试!",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            bitmap.saveBitmapToAlbum(
                this,
                {
                    Toast.makeText(
                        this,
                        "视频截图已为您保存在相册~",
                        Toast.LENGTH_SHORT
                    ).show()
                },
                {
                    Toast.makeText(
                        this,
                        "视频截图失败: ${it.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            )
        }
    }

    private fun startPlayback() {
        videoPlayer.play(
            VideoSource(
                playUrls = listOf(videoUrl),
                title = "",
                aspectRatio = 16.0 / 9,
                videoId = videoId,
                canPlayback = true
            )
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.biz_exam_plan_menu_course, menu)
        // A menu item with an action view does not pass its clicks to onOptionsItemSelected by
        // itself, so the listener forwards them.
        menu?.findItem(R.id.course_menu_screenshot)?.let { item ->
            item.actionView?.setOnClickListener { onOptionsItemSelected(item) }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.course_menu_screenshot) {
            takeScreenshot()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupComponents() {
        videoPlayer.configure {
            onStart {
                videoPlayer.resume()
            }
            /* 只记录播放到的最远位置 */
            onProgressChanged { progress, dur ->
                if (progress > playPosition) {
                    // Duration is saved with the same event as the position, so the ratio uses a
                    // matching pair. Seeking back from 60000 to 30000 keeps 60000.
                    playPosition = progress
                    duration = dur
                }
            }
            onReplay {
                videoPlayer.resume()
            }
            onEnterFullscreen {
                // Toolbar padding is applied again after every fullscreen change.
                videoToolbar.applyStatusBarPadding()
            }
            onExitFullscreen {
                videoToolbar.applyStatusBarPadding()
            }
            onControlsVisibilityChanged {
                videoToolbar.setStatusBarPaddingEnabled(it)
            }
        }
    }

    override fun onBackPressed() {
        // The player gets the first chance, for example to leave fullscreen. The rating dialog
        // comes next, and the activity closes only when neither uses the press.
        if (videoPlayer.handleBackPressed()) return
        if (showEvaluationDialog()) return
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        // Playback pauses whenever the screen is no longer visible.
        videoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stats are sent before release, while the recorded position still holds.
        reportPlaybackStats()
        videoPlayer.release()
    }

    private fun showEvaluationDialog(): Boolean {
        if (trackData == null) {
            return false
        }
        /* 每个计划下的每个资源只弹一次评价 */
        val key: String = try {
            "cet_video_" + trackData?.getString("plan_id") + "_" + trackData?.getString("resource_id")
        } catch (e: JSONException) {
            ""
        }
        // The key joins plan_id and resource_id from trackData. If either is missing, getString
        // throws and every such case shares the same fallback key, so hasBeenShown and markShown
        // limit the dialog to once per key.
        if (hasBeenShown(this, key)) {
            return false
        }
        // The key is marked before the dialog shows, so dismissing it without submitting still
        // counts as shown.
        markShown(this, key, true)
        evaluationDialog.bindEvaluation(
            CommonEvaluation(
                title = "视频解析能解答你的疑惑吗？",
                selectionTitles = listOf(
                    "没帮助，基本没学到",
                    "少量帮助，不太满意",
                    "有些帮助，仍可提升",
                    "比较有帮助，还不错",
                    "有极大帮助，非常满意"
                )
            )
        )
        evaluationDialog.configureListener {
            action(::submitEvaluation)
        }
        evaluationDialog.show()
        // Returning true uses up the back press, so the activity stays open until the user
        // submits.
        return true
    }

    private fun submitEvaluation(score: Int, comment: String) {
        trackData?.apply {
            // This changes trackData in place, so grade and comment are also carried in the view
            // event that onDestroy sends after finish.
            put("grade", score)
            put("comment", comment)
        }?.also {
            SensorsDataAPI.sharedInstance().track("tp_video_RemarkClick", it)
        }
        finish()
    }

    private fun reportPlaybackStats() {
        if (trackData != null) {
            trackData?.apply {
                // Both playback figures come from the furthest position. For example, 45000 ms
                // played of 180000 gives play_duration 45 and play_progress "0.25". play_progress
                // goes out as a string, or as the integer 0 when nothing was recorded.
                val playTime = if (playPosition < 0) 0L else playPosition / 1000
                val progress = if (playPosition < 0) 0 else {
                    "%1.2f".format(playPosition.toFloat() / duration)
                }
                // Wall-clock whole seconds since onCreate, including time spent paused or in the
                // background.
                val viewTime = (System.currentTimeMillis() - startTime) / 1000
                put("play_duration", playTime)
                put("play_progress", progress)
                put("view_duration", viewTime)
            }
            SensorsDataAPI.sharedInstance().track("cettp_video_view", trackData)
        }
    }

    companion object Launcher {
        /**
         * The extra keys match those read in onCreate. A blank trackArguments turns tracking off
         * for the launched screen.
         */
        fun createIntent(
            context: Context,
            planId: String,
            videoId: String,
            videoUrl: String,
            trackArguments: String
        ): Intent {
            return Intent(context, CETVideoActivity::class.java).apply {
                putExtra("key_data_video_id", videoId)
                putExtra("key_data_plan_id", planId)
                putExtra("key_data_video_url", videoUrl)
                putExtra("key_data_track_arguments", trackArguments)
            }
        }
    }

    override fun initStatusBar() {
        // The status bar is black, to match the video screen.
        window.statusBarColor = getColorCompat(R.color.color_000_black)
    }
}
