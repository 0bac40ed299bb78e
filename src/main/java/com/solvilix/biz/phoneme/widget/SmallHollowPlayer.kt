package com.solvilix.biz.phoneme.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import audio.AudioPlayer

/** The small play button of a practice word: plays the teacher's reading of the word. */
class SmallHollowPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var url: String? = null

    init {
        text = "▶"
        isClickable = true
    }

    /** Binds the word's audio (its first URL); a new word's audio plays at once. */
    fun bindAudio(urls: List<String>, isNew: Boolean) {
        url = urls.firstOrNull()
        if (isNew) url?.let { AudioPlayer.playUrl(it) }
    }

    override fun performClick(): Boolean {
        url?.let { AudioPlayer.playUrl(it) }
        return super.performClick()
    }
}
