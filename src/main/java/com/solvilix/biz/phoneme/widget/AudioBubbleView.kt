package com.solvilix.biz.phoneme.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import audio.AudioPlayer

/** A voice bubble: tapping it plays its audio on the course player, tapping again pauses it. */
class AudioBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var url: String? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        setOnClickListener {
            val u = url ?: return@setOnClickListener
            if (AudioPlayer.isPlaying(u)) AudioPlayer.pause() else AudioPlayer.play(u)
        }
    }

    /** Binds the clip at [url] lasting [duration] seconds; the length is shown when [showDuration]. */
    fun setAudio(url: String, duration: Int, showDuration: Boolean = true) {
        this.url = url
        text = if (showDuration) "▶ ${duration}\"" else "▶"
    }
}
