/*
 * Plays one video URL in a full-screen dialog: a VideoView centred in a black window, with a media
 * controller, starting itself once the player is prepared and stopping playback when the dialog
 * stops.
 */
package com.solvilix.biz.conch.skill

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView

/**
 * 技能详情视频：全屏黑底 Dialog 播放视频；关闭时停止播放。
 */
class SkillDetailVideoDialog(
    context: Context,
    private val videoUrl: String
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    private lateinit var videoView: VideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        videoView = VideoView(context)
        val root = FrameLayout(context)
        root.addView(videoView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setContentView(root)
        window?.apply {
            // The window is made to fill the screen so the black background surrounds the centred
            // video whatever its height.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }
        videoView.setMediaController(MediaController(context).also { it.setAnchorView(videoView) })
        videoView.setVideoURI(Uri.parse(videoUrl))
        // Starting in the prepared callback waits until the URI has loaded; the controller lets
        // the learner pause and seek.
        videoView.setOnPreparedListener { videoView.start() }
    }

    override fun onStop() {
        super.onStop()
        videoView.stopPlayback()
    }
}
