/*
 * Bound Android service that relays playback commands to an injected AudioPlayer and, when asked,
 * swaps in a locally cached audio file. A client binds, receives the single LocalBinder from
 * onBind, and reaches the instance through getService. setAudioPlayer must run before any other
 * method, because every call forwards to the lateinit player field. togglePlayback reads the
 * player's state and routes to pause, resume or play, so subclasses that override those open
 * methods also change the toggle.
 */
package com.solvilix.biz.base.media.audio.proxy

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.base.media.audio.player.AudioPlayer
import com.solvilix.biz.base.media.audio.player.AudioPlayerListenerBuilder
import com.solvilix.lib.anr.mt.MethodTrace

import audiocache.AudioFileCache

open class BackAudioService : Service() {

    companion object {
        init {
            MethodTrace.enter(30835)
            MethodTrace.exit(30835)
        }
    }

    /**
     * Reading this before setAudioPlayer throws UninitializedPropertyAccessException; calling
     * setAudioPlayer again simply replaces the reference.
     */
    private lateinit var mAudioPlayer: AudioPlayer

    private val binder = LocalBinder()

    init {
        MethodTrace.enter(30834)
        MethodTrace.exit(30834)
    }

    fun setAudioPlayer(audioPlayer: AudioPlayer) {
        MethodTrace.enter(30825)
        this.mAudioPlayer = audioPlayer
        MethodTrace.exit(30825)
    }

    open fun play(audioData: AudioData) {
        MethodTrace.enter(30828)
        val localFile = AudioFileCache.getCachedFile(this, audioData.audioName , audioData.bizName)
        // The cached file is used only if caching is requested, a file was found and it still
        // exists on disk; otherwise audioData plays as given.
        if (audioData.useCache && localFile != null && localFile.exists()) {
            // apply mutates the caller's object, so its audioFile keeps pointing at the cached
            // file afterwards.
            mAudioPlayer.play(audioData.apply { audioFile = localFile })
        } else {
            mAudioPlayer.play(audioData)
        }
        MethodTrace.exit(30828)
    }

    open fun setListener(audioPlayerListenerBuilder: AudioPlayerListenerBuilder.() -> Unit) {
        MethodTrace.enter(30833)
        mAudioPlayer.setListener(audioPlayerListenerBuilder)
        MethodTrace.exit(30833)
    }

    open fun pause() {
        MethodTrace.enter(30830)
        mAudioPlayer.pause()
        MethodTrace.exit(30830)
    }

    open fun resume() {
        MethodTrace.enter(30829)
        mAudioPlayer.resume()
        MethodTrace.exit(30829)
    }

    open fun stop() {
        MethodTrace.enter(30831)
        mAudioPlayer.stop()
        MethodTrace.exit(30831)
    }

    open fun seekTo(sec: Long) {
        MethodTrace.enter(30832)
        mAudioPlayer.seekTo(sec)
        MethodTrace.exit(30832)
    }

    fun togglePlayback(audioData: AudioData) {
        MethodTrace.enter(30826)
        // Checks run in order and the first true state wins; if none holds, the call does nothing.
        when {
            mAudioPlayer.isPlaying() -> pause()
            mAudioPlayer.isPaused() -> resume()
            mAudioPlayer.isStopped() -> play(audioData)
        }
        MethodTrace.exit(30826)
    }

    override fun onBind(intent: Intent?): IBinder {
        MethodTrace.enter(30824)
        MethodTrace.exit(30824)
        return binder
    }

    /**
     * 用于获取当前服务实例的本地绑定器。
     */
    inner class LocalBinder : Binder() {
        init {
            MethodTrace.enter(30820)
            MethodTrace.exit(30820)
        }

        fun getService(): BackAudioService {
            MethodTrace.enter(30819)
            MethodTrace.exit(30819)
            return this@BackAudioService
        }
    }

}
