package com.solvilix.biz.phoneme.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.phoneme.data.model.PhonemeSummary
import audio.AudioPlayer

/** A card of the phoneme summary: one letter combination and the words spelt with it. */
class LetterCombinationCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** Shows [combination]; each word plays its audio when tapped; the first plays at once if [shouldAutoPlayAudio]. */
    fun bind(combination: PhonemeSummary.LetterCombination, shouldAutoPlayAudio: Boolean) {
        removeAllViews()
        addView(TextView(context).apply { text = combination.content })
        for (word in combination.words) {
            addView(TextView(context).apply {
                text = "${word.content}  ${word.wordPhoneme}"
                setOnClickListener { word.audioUrls.firstOrNull()?.let { AudioPlayer.playUrl(it) } }
            })
        }
        if (shouldAutoPlayAudio) {
            combination.words.firstOrNull()?.audioUrls?.firstOrNull()?.let { AudioPlayer.playUrl(it) }
        }
    }
}
