/*
 * An image button that toggles one audio address through the shared AudioPlayer: a click pauses
 * when that address is playing and plays it otherwise.
 */
package com.solvilix.biz.conch.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import audio.AudioPlayer
import com.solvilix.biz.conch.R

/** Plays (or pauses) the sentence's audio. */
class WaveAudioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private var url: String? = null

    init {
        setImageResource(R.drawable.conch_parts_icon_play)
        setOnClickListener {
            // Until setAudio is called, a click does nothing.
            val u = url ?: return@setOnClickListener
            if (AudioPlayer.isPlaying(u)) AudioPlayer.pause() else AudioPlayer.play(u)
        }
    }

    fun setAudio(url: String) {
        this.url = url
    }
}
