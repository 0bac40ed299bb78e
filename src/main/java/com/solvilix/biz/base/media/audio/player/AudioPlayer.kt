/*
 * Plays one audio at a time. play builds a MediaSource from an AudioData and hands it to the
 * player together with one shared playback listener. That listener updates the state field and
 * passes events on to the callbacks set through setListener. pause and resume act only from the
 * matching state, and stop sets the state to stopped directly.
 */
package com.solvilix.biz.base.media.audio.player

import android.content.Context
import app.media.MediaSource
import app.media.PlaybackListener
import com.solvilix.tools.media.MediaPlayer

/**
 * Plays one AudioData at a time (its cached file, asset or urls) and reports play, pause, stop,
 * error and progress to the listener set with setListener.
 */
open class AudioPlayer(context: Context) {

    // 0 = stopped, 1 = playing, 2 = paused
    private var state = 0

    private val player = MediaPlayer.Builder(context).setAudioFocus(true).build()

    /**
     * Each setListener call replaces this whole object. A second user such as AnimatorAudioPlayer
     * therefore drops the callbacks an earlier user set.
     */
    var mAudioPlayerListener: AudioPlayerListenerBuilder? = null

    private val playbackListener = object : PlaybackListener {
        override fun onStart(source: MediaSource?) {
            state = 1
            mAudioPlayerListener?.playAction?.invoke()
        }

        override fun onProgress(progressMs: Long, totalMs: Long) {
            mAudioPlayerListener?.progressAction?.invoke(progressMs, totalMs)
        }

        override fun onPrepared(source: MediaSource?) {
        }

        override fun onBuffering(isBuffering: Boolean) {
        }

        override fun onError(error: Throwable) {
            state = 0
            mAudioPlayerListener?.errorAction?.invoke(error)
        }

        override fun onStop(source: MediaSource?) {
            state = 0
            mAudioPlayerListener?.stopAction?.invoke()
        }
    }

    fun setListener(builder: AudioPlayerListenerBuilder.() -> Unit) {
        mAudioPlayerListener = AudioPlayerListenerBuilder().apply(builder)
    }

    fun play(audioData: AudioData) {
        // The unique key comes from the audio and business names. The asset path is always set, a
        // file only when one is present, and the urls are added after it.
        val source = MediaSource.Builder()
            .setUnique(audioData.audioName, audioData.bizName)
            .setAssetPath(audioData.assetsFile)
            .apply { audioData.audioFile?.let { setFile(it) } }
            .addUris(audioData.audioUrls)
            .build()
        player.play(source, playbackListener)
    }

    fun pause() {
        // Only a playing audio can be paused, so pauseAction fires once per pause, and paused or
        // stopped audio is left alone.
        if (state == 1) {
            player.pause()
            state = 2
            mAudioPlayerListener?.pauseAction?.invoke()
        }
    }

    fun resume() {
        // resume leaves state at 2; it becomes 1 again only when the listener's onStart runs.
        if (state == 2) {
            player.resume()
        }
    }

    fun stop() {
        player.stop()
        // The state is cleared here as well as in onStop, so isStopped is true as soon as stop
        // returns.
        state = 0
    }

    /** Moves to the given position, in milliseconds. */
    fun seekTo(position: Long) {
        player.seekTo(position)
    }

    fun isPlaying(): Boolean = state == 1

    fun isPaused(): Boolean = state == 2

    fun isStopped(): Boolean = state == 0
}
