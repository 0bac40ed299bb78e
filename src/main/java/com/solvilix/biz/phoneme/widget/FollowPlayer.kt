package com.solvilix.biz.phoneme.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import audio.AudioPlayer

/** The play button of the learner's own recording; disabled until there is one. */
class FollowPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var url: String? = null

    init {
        text = "♪"
        isClickable = true
    }

    /** Binds the recording at [url]; [isEmpty] greys the button out, [visible] shows or hides it. */
    fun update(url: String?, isEmpty: Boolean, visible: Boolean) {
        this.url = url
        isEnabled = !isEmpty
        alpha = if (isEmpty) 0.4f else 1f
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun performClick(): Boolean {
        url?.takeIf { it.isNotEmpty() }?.let { AudioPlayer.playUrl(it) }
        return super.performClick()
    }
}
