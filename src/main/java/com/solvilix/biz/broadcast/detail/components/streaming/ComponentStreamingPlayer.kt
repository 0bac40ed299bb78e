/*
 * Runs a live-stream viewer panel made of a countdown child component, a streaming player delegate
 * and a fullscreen helper, all created in onViewCreated. bindViewModel copies the cover list,
 * refreshes the countdown, and then either starts FLV playback for STREAMING or shows the incoming
 * layout. When the countdown's action fires, it sets the status to STREAMING and rebinds, so
 * playback starts through that same path. Player events for playing, loading and end choose which
 * overlays are visible, and resolution reports resize the root to the video's aspect ratio.
 * onViewCreated must run before bindViewModel or stopStreaming, and bindViewModel must run before
 * updateMemberCount, because each reads lateinit fields set by the earlier call.
 */
package com.solvilix.biz.broadcast.detail.components.streaming

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.text.CustomTypefaceSpan
import com.solvilix.biz.base.ktx.dp2px as dp
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.base.ktx.loadImageUrls
import com.solvilix.biz.base.ktx.loadImages
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.broadcast.home.components.BroadcastStatus
import com.solvilix.tp.broadcast.sdk.streaming.delegate.BroadcastType
import com.solvilix.tp.broadcast.sdk.streaming.delegate.RenderMode
import com.solvilix.tp.broadcast.sdk.streaming.delegate.ScreenMode
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.FontUtils as FontUtil
import com.tencent.rtmp.ui.TXCloudVideoView
import app.broadcast.LottieLoading as LoadingAnimator
import app.fullscreen.FullscreenHelper as FullScreenDelegate
import app.broadcast.timer.CountTimerComponent
import broadcast.viewmodel.toCountTimer
import component.BaseComponent as ComponentBase
import app.streaming.player.StreamingPlayerDelegate as PlayerDelegate
import logging.AppLogger
import broadcastres.R

/**
 * The listener lambda is applied once to a fresh Callbacks instance, so whatever handlers it
 * assigns stay fixed for the component's lifetime.
 */
class ComponentStreamingPlayer(
    context: Context,
    parent: ViewGroup,
    listener: (Callbacks.() -> Unit)
) : ComponentBase<VModelStreamingPlayer>(
    context,
    parent,
    root = parent.inflate(R.layout.biz_broadcast_component_streaming_player)
) {

    private lateinit var mCmpCountTimer: CountTimerComponent
    private lateinit var mViewModel: VModelStreamingPlayer
    private lateinit var mPlayerDelegate: PlayerDelegate
    private lateinit var mFullScreenDelegate: FullScreenDelegate
    /**
     * Root height in pixels for the non-fullscreen layout. applyPortraitSize and fullscreen entry
     * write it, and fullscreen exit reads it. It is 0 until one of those runs.
     */
    private var portraitHeight = 0
    /**
     * A copy of the view model's covers, kept so showEnding can reload them after bindViewModel
     * has returned.
     */
    private val coverUrls = mutableListOf<String>()
    private val callbacks: Callbacks = Callbacks().also(listener)

    private fun setupChildComponents() {
        mCmpCountTimer = CountTimerComponent(
            mContext,
            mViewRoot.findViewById<LinearLayout>(R.id.streaming_timer_view_root)
        ) {
            // Countdown finished: rebinding with STREAMING calls startPlay and switches the
            // overlays before the host hears of the change.
            it.action {
                mViewModel.status = BroadcastStatus.STREAMING
                bindViewModel(mViewModel)
                callbacks.onStatusChanged?.invoke(BroadcastStatus.STREAMING)
            }
        }
    }

    /**
     * Releases the player and resets the countdown. The lateinit fields from onViewCreated must
     * already be set.
     */
    fun stopStreaming() {
        mPlayerDelegate.release()
        mCmpCountTimer.resetTimer()
    }

    /**
     * Returns true only when fullscreen was on and has been turned off, so the caller can tell
     * whether anything changed.
     */
    fun exitFullScreen(): Boolean {
        if (mFullScreenDelegate.isFullscreen) {
            mFullScreenDelegate.isFullscreen = false
            // Keeps the checkbox in step with the delegate. Its change listener also runs on this
            // change.
            mViewRoot.findViewById<CheckBox>(R.id.streaming_cb_fullscreen).isChecked = false
            return true
        }
        return false
    }

    fun updateMemberCount(count: Long) {
        mViewRoot.findViewById<TextView>(R.id.streaming_tv_member_num).setVisible(true)
        mViewRoot.findViewById<TextView>(R.id.streaming_tv_member_num)
            .text =
            SpannedString(SpannableStringBuilder().apply {
                // 设置特殊字体大小
                val start = length
                // For example, baseAmount 100 with count 23 shows "123". Only these digits get the
                // font and 16dp size spans.
                append((mViewModel.baseAmount + count).toString())
                listOf(
                    CustomTypefaceSpan(
                        FontUtil.getFont(mContext, "Oswald-Medium.otf")
                    ),
                    AbsoluteSizeSpan(mContext.dp(16f))
                ).forEach {
                    setSpan(it, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // The spans are SPAN_INCLUSIVE_EXCLUSIVE and end at the old length, so this suffix
                // appended at the end stays unstyled.
                append("人")
            })
    }

    /**
     * Each bind hides the member count until updateMemberCount shows it again. Statuses other than
     * STREAMING and INCOMING leave the overlays as they were.
     */
    override fun bindViewModel(viewModel: VModelStreamingPlayer) {
        this.mViewModel = viewModel
        updateCountTimer(viewModel)
        mViewRoot.findViewById<TextView>(R.id.streaming_tv_member_num)
            .setVisible(false)

        coverUrls.clear()
        coverUrls.addAll(viewModel.coverUrls)

        mViewRoot.findViewById<ImageView>(R.id.streaming_iv_cover)
            .loadImages(resList = coverUrls)

        when (viewModel.status) {
            BroadcastStatus.STREAMING -> {
                showStreaming()
                mPlayerDelegate.startPlay(viewModel.streamingUrl, BroadcastType.PLAY_TYPE_FLV)
            }
            BroadcastStatus.INCOMING -> {
                showIncoming()
            }
            else -> {
            }
        }
    }

    override fun onViewCreated() {
        setupChildComponents()

        // Maps player events to layouts: playing hides the cover, loading shows the spinner via
        // showPaused, and end shows the ending view and then notifies the host.
        mPlayerDelegate = PlayerDelegate(
            mContext,
            onPlaying = { showPlaying() },
            onLoading = { showPaused() },
            onEnd = {
                showEnding()
                callbacks.onEnding?.invoke()
            },
            onResolutionChanged = { videoWidth, videoHeight ->
                applyPortraitSize(videoWidth, videoHeight)
            }
        ).apply {
            setVideoView(mViewRoot.findViewById<TXCloudVideoView>(R.id.streaming_video_view))
            configure(
                ScreenMode.MODE_TOP_SPEED,
                RenderMode.ADJUST_RESOLUTION,
                5
            )
        }

        // mContext must be a BizActivity, or this cast throws ClassCastException.
        mFullScreenDelegate = FullScreenCallback(mContext as BizActivity, this)
    }

    /**
     * Resizes the player's root on fullscreen changes and reports each change to the host's
     * onFullScreen handler.
     */
    private class FullScreenCallback(
        activity: Activity,
        private val player: ComponentStreamingPlayer
    ) : FullScreenDelegate(activity) {
        override fun onFullscreenChanged(isFullScreen: Boolean) {
            player.callbacks.onFullScreen?.invoke(isFullScreen)
            if (isFullScreen) {
                // Captures the current height before switching to MATCH_PARENT so that leaving
                // fullscreen can restore it.
                player.portraitHeight = player.mViewRoot.measuredHeight
                player.mViewRoot.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                // Restores either the height captured on entry or the value applyPortraitSize
                // wrote while fullscreen was on.
                player.mViewRoot.layoutParams.height = player.portraitHeight
            }
        }

    }

    /**
     * The checkbox is the only user control for fullscreen. Every check change is forwarded to the
     * delegate and reported to analytics as a click.
     */
    override fun onViewEventTriggered() {
        mViewRoot.findViewById<CheckBox>(R.id.streaming_cb_fullscreen)
            .setOnCheckedChangeListener { checkBox, isChecked ->
                mFullScreenDelegate.isFullscreen = isChecked
                SensorsDataAutoTrackHelper.trackViewOnClick(checkBox)
            }
    }

    private fun updateCountTimer(viewModel: VModelStreamingPlayer) {
        // The countdown reads its state from a conversion of this view model, so each bind resets
        // what it shows.
        mCmpCountTimer.bindViewModel(viewModel.toCountTimer())
    }

    //流程控制

    private fun showIncoming() {
        // Before the stream, the cover and shadow are shown, the controller and ending views are
        // hidden, and the loading animation runs.
        mViewRoot.findViewById<ImageView>(R.id.streaming_iv_cover)
            .setVisible(true)
        mViewRoot.findViewById<View>(R.id.streaming_view_shadow)
            .setVisible(true)
        mViewRoot.findViewById<FrameLayout>(R.id.streaming_controller_view)
            .setVisible(false)
        mViewRoot.findViewById<FrameLayout>(R.id.streaming_view_ending)
            .setVisible(false)
        LoadingAnimator.showLoading(mViewRoot.findViewById(R.id.streaming_view_loading))
    }

    /**
     * [videoWidth] [videoHeight] 视频的尺寸
     */
    private fun applyPortraitSize(videoWidth: Int, videoHeight: Int) {
        // Scales the video height to the root's width, multiplying before the integer divide. For
        // example, 720x1280 video in a 1080px-wide root gives 1280*1080/720 = 1920. videoWidth
        // must be nonzero.
        portraitHeight = videoHeight * mViewRoot.width / videoWidth
        AppLogger.i("StreamingPlayer", "set portrait video width = $portraitHeight")
        // In fullscreen only the stored height changes, and it is applied when fullscreen ends.
        if (!mFullScreenDelegate.isFullscreen)
            mViewRoot.apply {
                layoutParams.height = portraitHeight
                requestLayout()
            }
    }

    /**
     * The cover and shadow stay up while playback starts, and showPlaying hides them once the
     * player reports it is playing.
     */
    private fun showStreaming() {
        mViewRoot.findViewById<ImageView>(R.id.streaming_iv_cover)
            .setVisible(true)
        mViewRoot.findViewById<View>(R.id.streaming_view_shadow)
            .setVisible(true)
        mViewRoot.findViewById<FrameLayout>(R.id.streaming_controller_view)
            .setVisible(true)
        mViewRoot.findViewById<FrameLayout>(R.id.streaming_view_ending)
            .setVisible(false)
        LoadingAnimator.hideLoading(mViewRoot.findViewById(R.id.streaming_view_loading))
    }

    /**
     * Puts the cover back over the last frame, reloading it from coverUrls, and shows the ending
     * view with the controller still visible.
     */
    private fun showEnding() {
        mViewRoot.apply {
            findViewById<ImageView>(R.id.streaming_iv_cover)
                .run {
                    setVisible(true)
                    loadImageUrls(resList = coverUrls)
                }
            findViewById<View>(R.id.streaming_view_shadow)
                .setVisible(true)
            findViewById<FrameLayout>(R.id.streaming_controller_view)
                .setVisible(true)
            findViewById<FrameLayout>(R.id.streaming_view_ending)
                .setVisible(true)
            LoadingAnimator.hideLoading(mViewRoot.findViewById(R.id.streaming_view_loading))
        }
    }

    /**
     * Video is visible: the cover and shadow are hidden and the loading animation stops.
     */
    private fun showPlaying() {
        mViewRoot.apply {
            findViewById<ImageView>(R.id.streaming_iv_cover)
                .setVisible(false)
            findViewById<View>(R.id.streaming_view_shadow)
                .setVisible(false)
            findViewById<FrameLayout>(R.id.streaming_controller_view)
                .setVisible(true)
            findViewById<FrameLayout>(R.id.streaming_view_ending)
                .setVisible(false)
            LoadingAnimator.hideLoading(mViewRoot.findViewById(R.id.streaming_view_loading))
        }
    }

    /**
     * Runs when the player reports loading. The root background becomes transparent and the
     * loading animation shows over the video area.
     */
    private fun showPaused() {
        mViewRoot.run {
            setBackgroundColor(Color.TRANSPARENT)
            findViewById<ImageView>(R.id.streaming_iv_cover)
                .setVisible(false)
            findViewById<View>(R.id.streaming_view_shadow)
                .setVisible(false)
            findViewById<FrameLayout>(R.id.streaming_controller_view)
                .setVisible(true)
            findViewById<FrameLayout>(R.id.streaming_view_ending)
                .setVisible(false)
            LoadingAnimator.showLoading(mViewRoot.findViewById(R.id.streaming_view_loading))
        }
    }
}
