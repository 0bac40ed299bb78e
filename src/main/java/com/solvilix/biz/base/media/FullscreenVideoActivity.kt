/*
 * Shows one video file full screen. createIntent puts the title and the file path into the intent,
 * and onCreate reads them back, builds a frame holding a centred VideoView with the system media
 * controls, and starts playback once the video is prepared. onPause pauses the video and onDestroy
 * stops playback.
 */
package com.solvilix.biz.base.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import com.solvilix.biz.common.BizActivity

/**
 * Plays a downloaded video file full screen, with the system media controls; the title names the
 * video.
 */
class FullscreenVideoActivity : BizActivity() {

    private lateinit var mVideoView: VideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full screen hides the status bar, and keep-screen-on stops the display from sleeping
        // while the video runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        title = intent.getStringExtra(KEY_TITLE) ?: ""
        mVideoView = VideoView(this)
        val root = FrameLayout(this).apply {
            addView(
                mVideoView,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }
        setContentView(root)
        mVideoView.setMediaController(MediaController(this).apply { setAnchorView(mVideoView) })
        // Playback starts only from the prepared callback, and the listener is set before the path
        // so it is in place when loading begins.
        mVideoView.setOnPreparedListener { mVideoView.start() }
        mVideoView.setVideoPath(intent.getStringExtra(KEY_FILE_PATH))
    }

    override fun onPause() {
        super.onPause()
        mVideoView.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoView.stopPlayback()
    }

    companion object {
        /**
         * Both keys are private, so within this code only createIntent fills the extras that
         * onCreate reads.
         */
        private const val KEY_TITLE = "key_video_title"
        private const val KEY_FILE_PATH = "key_video_file_path"

        @JvmStatic
        fun createIntent(context: Context, title: String, filePath: String): Intent {
            return Intent(context, FullscreenVideoActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
                putExtra(KEY_FILE_PATH, filePath)
            }
        }
    }
}
