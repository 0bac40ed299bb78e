/*
 * Shows a horizontal progress bar, a mm:ss time label and a caption image for one article's audio.
 * bindAudio sets the length and the finish callback, and setCaptionUrls sets the images. setActive
 * starts or stops a main-thread coroutine that feeds the shared AudioPlayer's position into
 * onProgress, which draws everything. Detaching from the window stops the following.
 */
package com.solvilix.biz.conch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import audio.AudioPlayer
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The playing article's bar: progress over its whole length, the time played, and the caption
 * image of the moment (the captions split the length evenly).
 */
class AudioBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val caption = ImageView(context)
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val timeView = TextView(context)
    private var audioUrl: String = ""
    private var totalMs = 0
    private var captionUrls: List<String> = emptyList()
    private var shownCaption = -1
    private var onFinish: (() -> Unit)? = null

    private var follow: Job? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(caption, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progress, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(timeView)
    }

    fun bindAudio(audioUrl: String, totalDurationMs: Int, onFinish: () -> Unit) {
        this.audioUrl = audioUrl
        this.totalMs = totalDurationMs
        this.onFinish = onFinish
        // A max of at least 1 keeps the bar valid when the length is 0.
        progress.max = totalDurationMs.coerceAtLeast(1)
        onProgress(0, totalDurationMs.toLong())
    }

    /** An active bar follows the player; an inactive one stops following. */
    fun setActive(active: Boolean) {
        follow?.cancel()
        follow = if (!active) null else CoroutineScope(Dispatchers.Main).launch {
            // Each position update is paired with the player's current duration, which onProgress
            // uses only when no length was bound.
            AudioPlayer.positionFlow.collect { onProgress(it, AudioPlayer.durationFlow.value) }
        }
    }

    fun setCaptionUrls(urls: List<String>) {
        captionUrls = urls
        shownCaption = -1
        onProgress(0, totalMs.toLong())
    }

    private fun onProgress(positionMs: Long, durationMs: Long) {
        val total = if (totalMs > 0) totalMs.toLong() else durationMs
        progress.progress = positionMs.toInt()
        // Minutes and seconds come from milliseconds: 125000 ms gives 02:05.
        timeView.text = "%02d:%02d / %02d:%02d".format(positionMs / 60000, positionMs / 1000 % 60, total / 60000, total / 1000 % 60)
        if (captionUrls.isNotEmpty() && total > 0) {
            // With 4 captions over 60000 ms, position 30000 gives index 2; the clamp keeps a
            // position at or past the end on the last caption.
            val index = (positionMs * captionUrls.size / total).toInt().coerceIn(0, captionUrls.size - 1)
            // Loading only when the index changes keeps Glide from being asked for the same image
            // on every position update.
            if (index != shownCaption) {
                shownCaption = index
                Glide.with(this).load(captionUrls[index]).into(caption)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setActive(false)
    }
}
