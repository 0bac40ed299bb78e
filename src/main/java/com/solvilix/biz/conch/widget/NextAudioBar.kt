package com.solvilix.biz.conch.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import audio.AudioPlayer
import com.solvilix.biz.conch.R

/**
 * The bottom bar of a part's page: a play button for the page's audio (hidden when there is none)
 * and the button leading on to the next step.
 */
class NextAudioBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val playView = ImageView(context)
    private val nextView = TextView(context)
    private var audioUrl: String? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val dp = resources.displayMetrics.density
        playView.setImageResource(R.drawable.conch_parts_icon_play)
        addView(playView, LayoutParams((44 * dp).toInt(), (44 * dp).toInt()))
        nextView.gravity = Gravity.CENTER
        nextView.setPadding((16 * dp).toInt(), (12 * dp).toInt(), (16 * dp).toInt(), (12 * dp).toInt())
        addView(nextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        playView.visibility = GONE
        playView.setOnClickListener {
            val url = audioUrl ?: return@setOnClickListener
            if (AudioPlayer.isPlaying(url)) AudioPlayer.pause() else AudioPlayer.play(url)
        }
    }

    fun setNextText(text: CharSequence) {
        nextView.text = text
    }

    fun setNextBackgroundColor(color: Int) {
        nextView.background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = 22 * resources.displayMetrics.density
        }
    }

    fun setOnNextClick(listener: () -> Unit) {
        nextView.setOnClickListener { listener() }
    }

    fun bindAudio(url: String?) = setAudioState(url)

    /** The bar's look for a page step; null is the plain next bar. */
    fun setMode(mode: String?) {
        nextView.isSelected = mode != null
    }

    /** The page's audio; null hides the play button. */
    fun setAudioState(url: String?) {
        audioUrl = url
        playView.visibility = if (url == null) GONE else VISIBLE
    }
}
