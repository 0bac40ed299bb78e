/*
 * A full-screen dialog that plays one video through a ComponentVideoPlayer and can save a captured
 * frame to the photo album. Callers pass a view model to bindVideo, or to show with an argument.
 * That stores the converted video data, shows the dialog and then sets the title. The overridden
 * show hides the system bars, marks the window secure and builds a new player. Player events drive
 * the toolbar's visibility and are forwarded to an optional ListenerBuilder. Dismiss releases the
 * player and clears the secure flag.
 */
package com.solvilix.biz.base.media.video.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.solvilix.biz.base.ktx.hide
import com.solvilix.biz.base.ktx.saveBitmapToAlbum
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.media.video.player.ComponentVideoPlayer
import com.solvilix.biz.base.media.video.player.VModelDialogVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoData
import com.solvilix.biz.base.media.video.player.toVideoData

import res.ResourceIds
import res.ResourceLayouts
import res.ResourceStyles

class VideoPlayerDialog(context: Context) : Dialog(context, ResourceStyles.SolvilixBase_Dialog_NoTitle) {

    /**
     * The cast throws ClassCastException when the dialog is built with a context that is not an
     * Activity, such as an application context.
     */
    private val activity = context as Activity
    private var player: ComponentVideoPlayer? = null
    /**
     * Read by initVideo during show, so plain show() before bindVideo throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoData: VideoData
    private var listener: ListenerBuilder? = null

    private fun setupWindow() {
        val window = window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val lp = WindowManager.LayoutParams()
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The background is set first and the existing attributes are copied, so only width and
        // height change.
        lp.copyFrom(window.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(ResourceIds.video_dialog_iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatImageView>(ResourceIds.video_back_button).setOnClickListener {
            if (player?.handleBack() == true) {
                // 如果播放器自身处理了该事件，直接返回
                return@setOnClickListener
            }
            // 播放器没有处理的话那就按自己的方式处理
            dismiss()
        }
        // 截图staff
        findViewById<TextView>(ResourceIds.dialog_video_screenshot_button).setOnClickListener {
            handleScreenshot()
        }
    }

    private fun handleScreenshot() {
        // The frame is null when there is no player, for example after dismiss, or when capture
        // yields nothing.
        val bitmap = player?.captureFrame()
        if (bitmap == null) {
            Toast.makeText(activity, "视频截图失败，请稍后再试试!", Toast.LENGTH_SHORT).show()
        } else {
            saveBitmapToAlbum(bitmap,
                activity,
                {
                    Toast.makeText(activity, "视频截图已为您保存在相册~", Toast.LENGTH_SHORT).show()
                },
                {
                    Toast.makeText(activity, "视频截图失败: ${it.message}", Toast.LENGTH_SHORT).show()
                })
        }
    }

    private fun initVideo() {
        val containerView = findViewById<FrameLayout>(ResourceIds.video_dialog_video_view_root)
        ComponentVideoPlayer(activity, containerView).also {
            player = it
            it.prepare()
            // On completion or error the player is reset in place; the dialog stays open.
            it.setListener {
                onComplete {
                    it.reset()
                }
                onError {
                    it.reset()
                }
                onProgress { progressInSec, durationInSec ->
                    listener?.onProgress?.invoke(progressInSec, durationInSec)
                }
                onEnterFull {
                    findViewById<ConstraintLayout>(ResourceIds.video_dialog_toolbar).hide()
                }
                onQuitFull {
                    findViewById<ConstraintLayout>(ResourceIds.video_dialog_toolbar).setVisible(true)
                }
                onVisibilityChanged { visible ->
                    findViewById<ConstraintLayout>(ResourceIds.video_dialog_toolbar).setVisible(visible)
                }
            }
            it.setVideoData(videoData)
        }
        // Runs on every show, after the new player has its data, so setListener must be called
        // before showing to receive it.
        listener?.onShow?.invoke()
    }

    fun setListener(listenerBuilder: ListenerBuilder.() -> Unit) {
        listener = ListenerBuilder().apply(listenerBuilder)
    }

    fun bindVideo(vModelVideoPlayer: VModelDialogVideoPlayer) {
        videoData = vModelVideoPlayer.toVideoData()
        // Showing triggers onCreate and setContentView, so the title view exists by the time it is
        // looked up.
        show()
        findViewById<TextView>(ResourceIds.dialog_video_title).apply {
            text = vModelVideoPlayer.title
        }
    }

    /** Shows the dialog playing the video (bindVideo). */
    fun show(vModelVideoPlayer: VModelDialogVideoPlayer) = bindVideo(vModelVideoPlayer)

    /**
     * The player gets the first chance at back, as with the toolbar back button. Because onCreate
     * makes the dialog non-cancelable, super.onBackPressed does not close it; only the close and
     * back buttons dismiss.
     */
    override fun onBackPressed() {
        val player = player
        if (player == null || !player.handleBack()) {
            super.onBackPressed()
        }
    }

    override fun show() {
        // 将所有的系统栏的展示都隐藏的时候，需要获取window，并设置不获取焦点
        window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        super.show()
        // requireNotNull throws if the dialog has no window. Sticky immersive mode hides the
        // status and navigation bars and lets a swipe reveal them only briefly.
        requireNotNull(window).decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        // 继续设置获取焦点，否则无法接收手势
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // FLAG_SECURE keeps the window out of system screenshots and screen recordings while it is
        // shown; the in-app screenshot button still works through captureFrame.
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // Each show builds a fresh player, which dismiss later releases and nulls.
        initVideo()
    }

    override fun dismiss() {
        super.dismiss()
        // onDismiss fires before the player is paused, stopped and released, so the callback still
        // sees the old player state.
        listener?.onDismiss?.invoke()
        player?.let {
            it.pause()
            it.stop()
            it.release()
        }
        player = null
        window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This null background is replaced by the transparent drawable in setupWindow.
        window?.setBackgroundDrawable(null)
        setCancelable(false)
        setContentView(ResourceLayouts.biz_tp_base_layout_video_dialog)
        setupWindow()
        setupClickListeners()
    }

    /**
     * The callback properties have private setters, so they are only filled through the do methods
     * or their aliases. A later call replaces an earlier one; for example onStart then doOnShow
     * keeps only the second action.
     */
    inner class ListenerBuilder {
        var onShow: (() -> Unit)? = null
            private set
        var onDismiss: (() -> Unit)? = null
            private set
        var onProgress: ((Long, Long) -> Unit)? = null
            private set

        fun doOnDismiss(action: () -> Unit) {
            onDismiss = action
        }

        fun doOnShow(action: () -> Unit) {
            onShow = action
        }

        fun doOnProgress(action: (Long, Long) -> Unit) {
            onProgress = action
        }

        fun onStart(action: () -> Unit) = doOnShow(action)

        fun onDismiss(action: () -> Unit) = doOnDismiss(action)

        fun onProgress(action: (Long, Long) -> Unit) = doOnProgress(action)
    }
}
