package com.solvilix.biz.base.media.audio.proxy

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.base.media.audio.player.AudioPlayer

/**
 * Plays an audio through the player and shows it on the tapped icon: the animation while it
 * plays, the still icon once it stops.
 */
class AnimatorAudioPlayer(context: Context, private val player: AudioPlayer) {

    private var animRes = 0
    private var stillRes = 0
    private var audioView: ImageView? = null

    init {
        player.setListener {
            onStop { showStill() }
            onError { showStill() }
        }
    }

    fun setAnimationRes(animRes: Int, stillRes: Int) {
        this.animRes = animRes
        this.stillRes = stillRes
    }

    fun play(view: ImageView, audioData: AudioData) {
        showStill()
        audioView = view
        view.setImageResource(animRes)
        (view.drawable as? AnimationDrawable)?.start()
        player.play(audioData)
    }

    fun isPlaying(): Boolean = player.isPlaying()

    fun stop() {
        player.stop()
        showStill()
    }

    /** Stops the audio and lets go of its icon. */
    fun reset() {
        stop()
        audioView = null
    }

    private fun showStill() {
        audioView?.setImageResource(stillRes)
    }
}
