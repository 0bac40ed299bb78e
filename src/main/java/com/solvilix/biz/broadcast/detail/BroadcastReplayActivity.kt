/*
 * Plays back a recorded broadcast with a list of time-coded paragraphs beside the player. onCreate
 * reads the replay model from the intent, registers the player listener, sets up the list, loads
 * the video and starts an async tag request whose result fills the list; that subscription is kept
 * so onDestroy can cancel it. Each progress update raises the furthest position reached and moves
 * the highlighted paragraph. That furthest position later decides whether pressing back shows a
 * one-time rating dialog, and it feeds the view report sent in onDestroy.
 */
package com.solvilix.biz.broadcast.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solvilix.base.http.Model
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluation
import com.solvilix.biz.base.dialog.evaluation.CommonEvaluationDialog
import com.solvilix.biz.base.ktx.color as colorOf
import com.solvilix.biz.base.ktx.hasBeenShown as isShown
import com.solvilix.biz.base.ktx.saveBitmapToAlbum as saveToAlbum
import com.solvilix.biz.base.ktx.markShown as setShown
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.subscribeBy
import com.solvilix.biz.base.media.video.helper.NetworkCheckHelper
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoConfig
import com.solvilix.biz.base.tpfoundation.api.model.VideoTag
import com.solvilix.biz.broadcast.common.api.model.BroadcastItem
import com.solvilix.biz.common.BizActivity

import paragraph.ParagraphAdapter
import decoration.DividerDecoration
import android.graphics.drawable.GradientDrawable

import tracker.EventTracker

import rx.Subscription

import video.VideoApiHolder.VideoApiProvider

import broadcast.R

import account.AccountHelper

class BroadcastReplayActivity : BizActivity() {

    /**
     * Assigned only in onCreate from the intent extra; the lazy uniqueId and every tracking call
     * read it, so none of them may run before that assignment.
     */
    private lateinit var replayData: VModelLiveReplay

    /**
     * All three use -1 to mean "not yet recorded"; startTime is the wall-clock time when onCreate
     * finished, in milliseconds.
     */
    private var startTime: Long = -1
    /**
     * Furthest playback position in milliseconds; the progress handler only ever raises it, so
     * seeking backwards does not lower it.
     */
    private var playPosition: Long = -1
    /**
     * Video length reported by the same progress update that last raised playPosition.
     */
    private var duration: Long = -1
    /**
     * Stays null until the tag request succeeds; until then the progress handler leaves the
     * selection alone.
     */
    private var tags: List<VideoTag>? = null
    private var tagSubscription: Subscription? = null

    override fun provideToolbar(): Toolbar = findViewById(R.id.toolbar_video)

    /**
     * Created on first access, which is setListener in initVideoPlayer, after setContentView has
     * made the root frame findable.
     */
    private val playerLazy = lazy { ComponentVideoPlayer(this, findViewById<FrameLayout>(R.id.live_replay_video_view_root)) }

    private val videoPlayer by playerLazy

    private val paragraphAdapterLazy = lazy { ParagraphAdapter() }

    private val paragraphAdapter by paragraphAdapterLazy

    private val paragraphDecorationLazy = lazy { DividerDecoration(this).apply { setDrawable(GradientDrawable().apply { setColor(colorOf(this@BroadcastReplayActivity, R.color.biz_broadcast_color_ececec)); setSize(1, 1) }) } }

    private val paragraphDecoration by paragraphDecorationLazy

    /**
     * Keys the "rating already shown" flag per user and video; it is lazy so it is first built
     * inside showEvaluationDialog, after replayData exists.
     */
    private val uniqueIdLazy = lazy { "${AccountHelper.getUserId(this)}_${replayData.videoId}_evaluation_live" }

    private val uniqueId by uniqueIdLazy

    private val evaluationDialogLazy = lazy { CommonEvaluationDialog(this) }

    private val evaluationDialog by evaluationDialogLazy


    companion object {

        fun createIntent(context: Context, course: VModelLiveReplay): Intent {
            return Intent(context, BroadcastReplayActivity::class.java).apply {
                putExtra("key_data_live_replay", course)
            }
        }

        /**
         * Null cover URL, video URL and video name become empty strings, so each list always holds
         * exactly one element.
         */
        fun createIntentFromJson(context: Context, planId: String, data: String): Intent {
            val model = Model.fromJson(data, BroadcastItem::class.java)
            val item = VModelLiveReplay(
                    model.title,
                    listOf(model.coverImageUrl ?: ""),
                    listOf(model.recordedVideoUrl ?: ""),
                    model.recordedVideoName ?: "",
                    model.isRecordedVideoPrivate,
                    planId,
                    model.id)
            return createIntent(context, item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_broadcast_activity_live_replay)

        // The screen stays on during playback; FLAG_SECURE blocks system screenshots, so the menu
        // action below is the capture path.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // With a null intent nothing below runs and replayData stays unassigned.
        intent?.run {
            replayData = getParcelableExtra("key_data_live_replay")
            title = replayData.title

            // Registers the player listener before renderData loads the video.
            initRecyclerView()

            tagSubscription = renderData(replayData)

            startTime = System.currentTimeMillis()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.biz_broadcast_menu_live_replay, menu)
        val screenshot = menu?.findItem(R.id.live_replay_video_screenshot)
        // A custom action view consumes its own clicks, so they are forwarded to the normal menu
        // handler here.
        screenshot?.actionView?.setOnClickListener {
            onOptionsItemSelected(screenshot)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.live_replay_video_screenshot -> handleScreenshot()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The player gets first chance to consume back, then an open dialog is closed, then the rating
     * dialog may be shown once; only when none of these consumes it does the activity close.
     */
    override fun onBackPressed() {
        if (videoPlayer.handleBack()) return
        if (evaluationDialog.dismissIfShowing()) return
        if (showEvaluationDialog()) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling first stops a late tag result from touching the adapter; the view report is
        // sent before the player is released.
        tagSubscription?.unsubscribe()
        reportPlayView()
        videoPlayer.release()
    }


    override fun onStop() {
        super.onStop()
        videoPlayer.pause()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.pause()
    }

    /**
     * Called by the rating dialog with the chosen grade and comment; finishing here is how back
     * completes after a rating.
     */
    private fun submitRemark(grade: Int, comment: String) {
        EventTracker.instance().track("tp_video_RemarkClick")
                .put("plan_id", replayData.planId)
                .put("grade", grade)
                .put("resource_id", replayData.videoId)
                .put("resource_title", replayData.title)
                .put("comment", comment)
                .put("type", "直播")
                .send()
        finish()
    }

    private fun handleScreenshot() {
        // A null frame shows the failure toast; saving can still fail later through the error
        // callback.
        val bitmap = videoPlayer.captureFrame()
        if (bitmap == null) {
            Toast.makeText(this, "视频截图失败，请稍后再试试!", Toast.LENGTH_SHORT).show()
        } else {
            bitmap.saveToAlbum(
                    this,
                    { Toast.makeText(this, "视频截图已为您保存在相册~", Toast.LENGTH_SHORT).show() },
                    { Toast.makeText(this, "视频截图失败: ${it.message}", Toast.LENGTH_SHORT).show() }
            )
        }
    }

    private fun initVideoPlayer() {
        videoPlayer.setListener {
            onStart { startPlayVideo() }
            onReplay { paragraphAdapter.setSelectedIndex(-1); videoPlayer.play() }
            onPaused { setToolbarVisible(true) }
            onComplete { setToolbarVisible(true) }
            onVisibilityChanged { visible -> setToolbarVisible(visible) }
            onPrepared { paragraphAdapter.notifyDataSetChanged() }
            // duration is refreshed only together with playPosition, so both describe the same
            // furthest update.
            onProgressChanged { position, videoDuration ->
                if (position > playPosition) {
                    playPosition = position
                    duration = videoDuration
                }
                // Select the last paragraph whose start time has already been reached
                val second = (position / 1000) + 1
                // With tag starts at 0, 30 and 90 seconds and a position of 45000 ms, second is
                // 46; index 2 is the first tag with a later start, so index 1 is selected. If the
                // first tag starts later, index -1 clears the selection.
                tags?.forEachIndexed { index, item ->
                    if (second < item.seconds) {
                        paragraphAdapter.setSelectedIndex(index - 1)
                        return@onProgressChanged
                    }
                }
                // Reached when every tag start has passed, selecting the last one; with null tags
                // it does nothing.
                tags?.run { paragraphAdapter.setSelectedIndex(size - 1) }
            }
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.live_replay_paragraph_recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.live_replay_paragraph_recycler).addItemDecoration(paragraphDecoration)

        initVideoPlayer()
    }

    private fun renderData(replay: VModelLiveReplay): Subscription {

        val playerData = VideoConfig(
                videoUrls = replay.videoUrls,
                title = replay.title,
                coverUrls = replay.coverUrls,
                defaultRate = 1.6
        )
        videoPlayer.load(playerData)

        // The error handler is empty, so a failed request leaves tags null and the list without an
        // adapter.
        return VideoApiProvider.getApi(this)
                .getVideoTags(replay.isPrivate, replay.videoName)
                .subscribeBy({ renderRecyclerView(it.tags) }, {})
    }

    private fun renderRecyclerView(tags: List<VideoTag>) {
        this.tags = tags
        paragraphAdapter.setData(tags)
        paragraphAdapter.config {
            onItemClick { index ->
                videoPlayer.reset()
                videoPlayer.seekTo(tags[index].seconds * 1000)
                EventTracker.instance().track("cetlive_RecordVideo_Timeline_Click")
                        .put("plan_id", replayData.planId)
                        .put("course_id", replayData.videoId)
                        .send()
            }
        }
        // The adapter is attached only once tags have arrived.
        findViewById<RecyclerView>(R.id.live_replay_paragraph_recycler).adapter = paragraphAdapter
    }

    private fun setToolbarVisible(visible: Boolean) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_video)
        toolbar.setVisible(visible)
    }

    /**
     * Returns true only when the dialog is shown, so that back press is consumed. Example: with
     * duration 600000 and playPosition 50000, the ratio is about 0.083, which is below 0.1, so no
     * dialog appears.
     */
    private fun showEvaluationDialog(): Boolean {
        if (isShown(this, uniqueId)) return false
        if (playPosition < 0 || playPosition.toFloat() / duration < 0.1) return false
        // The flag is stored before showing, so the dialog appears at most once per user and
        // video.
        setShown(this, uniqueId, true)
        evaluationDialog.bindEvaluation(CommonEvaluation(
                "这节直播课你感觉怎么样？",
                listOf("非常不满意", "不太满意", "一般般", "还不错", "非常满意")))
        evaluationDialog.configureListener {
            action(::submitRemark)
        }
        evaluationDialog.show()
        return true
    }

    private fun startPlayVideo() {
        // Playback starts only through positiveAction, after the network check allows it.
        NetworkCheckHelper.allowVideoPlay(
                context = this,
                positiveAction = { videoPlayer.play() }
        )
    }

    private fun reportPlayView() {
        // Fraction of the video reached at the furthest point, for example 300000 / 600000 gives
        // 0.5; it is 0 if no progress was reported.
        val progress: Number = if (playPosition < 0) 0 else playPosition.toFloat() / duration
        // This local duration is the furthest position in whole seconds and shadows the field.
        val duration = if (playPosition < 0) 0L else (playPosition / 1000)
        // Seconds spent on the screen since onCreate, whether or not the video played.
        val viewDuration: Long = if (startTime < 0) 0 else ((System.currentTimeMillis() - startTime) / 1000)
        EventTracker.instance().track("tp_video_view")
                .put("plan_id", replayData.planId)
                .put("type", "直播")
                .put("part_title", "回放")
                .put("resource_id", replayData.videoId)
                .put("resource_title", replayData.title)
                .put("pg_view_duration", viewDuration)
                .put("play_duration", duration)
                .put("play_progress", progress)
                .send()
    }
}
