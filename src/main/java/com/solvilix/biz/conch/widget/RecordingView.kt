package com.solvilix.biz.conch.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import audio.AudioPlayer
import com.solvilix.biz.conch.hivoice.HiVoiceResult
import com.solvilix.biz.conch.hivoice.ScoreState

/**
 * Read-aloud of a sentence: the sentence (its blanks filled in reference mode), the mic button that
 * follows the take's state, and after scoring the score, the words' scores and the learner's
 * recording to play back.
 */
class RecordingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var showDescription = false
        set(value) {
            field = value
            description.visibility = if (value) VISIBLE else GONE
        }

    private val description = TextView(context)
    private val mic = TextView(context)
    private val tips = TextView(context).apply { text = "技巧" }
    private val scoreView = TextView(context)
    private val wordsView = TextView(context)
    private val playRecord = TextView(context).apply { text = "我的录音" }
    private var recordUrl: String? = null
    private var onPlayRecord: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        description.visibility = GONE
        addView(description)
        addView(scoreView)
        addView(wordsView)
        addView(mic)
        addView(tips)
        addView(playRecord)
        playRecord.visibility = GONE
        playRecord.setOnClickListener {
            onPlayRecord?.invoke()
            recordUrl?.let { AudioPlayer.play(it) }
        }
    }

    /** The stem with "${…}" blanks: in reference mode the answers fill them, else they show as gaps. */
    fun setContent(stem: String, answers: List<String>, referenceMode: Boolean) {
        var i = 0
        description.text = Regex("\\$\\{[^}]*\\}").replace(stem) {
            val answer = answers.getOrNull(i++).orEmpty()
            if (referenceMode) answer else "_".repeat(answer.length.coerceAtLeast(3))
        }
        scoreView.text = ""
        wordsView.text = ""
        playRecord.visibility = GONE
    }

    fun setState(state: ScoreState) {
        mic.text = when (state) {
            is ScoreState.Recording -> "录音中，点击结束"
            ScoreState.Stopping -> "评分中…"
            is ScoreState.Scored -> "再读一遍"
            ScoreState.Idle -> "点击开始录音"
        }
    }

    /** A take being scored shows no score yet ([score] null). */
    fun showScore(score: Int?, level: Int) {
        scoreView.text = score?.let { "$it 分" } ?: ""
    }

    fun showResult(answer: String, words: List<HiVoiceResult.Word>, mp3: String, duration: Int, score: Int) {
        description.text = answer
        scoreView.text = "$score 分"
        wordsView.text = words.joinToString(" ") { "${it.text}(${it.score.toInt()})" }
        recordUrl = mp3
        playRecord.text = "我的录音 ${duration / 1000}\""
        playRecord.visibility = VISIBLE
    }

    fun setOnMicClick(listener: () -> Unit) {
        mic.setOnClickListener { listener() }
    }

    fun setOnTipsClick(listener: () -> Unit) {
        tips.setOnClickListener { listener() }
    }

    fun setOnPlayRecordClick(listener: () -> Unit) {
        onPlayRecord = listener
    }
}
