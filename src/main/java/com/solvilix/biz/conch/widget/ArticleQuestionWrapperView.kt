/*
 * Lays out a question, its lettered choices and a countdown label, driving the countdown with one
 * Runnable that a main-thread Handler posts once a second. showQuestion resets and starts it.
 * pause only removes the pending tick, so the running flag outlives a pause. resume reposts the
 * tick a full second later if the countdown has not finished.
 */
package com.solvilix.biz.conch.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The question asked before an article is played: its text and lettered choices, with a countdown
 * after which the article starts. The countdown halts while the page is paused.
 */
class ArticleQuestionWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val questionView = TextView(context)
    private val choicesView = LinearLayout(context)
    private val countdownView = TextView(context)
    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = 0
    private var running = false
    private var onFinished: (() -> Unit)? = null

    private val tick = object : Runnable {
        override fun run() {
            // A tick that runs after the countdown has finished does nothing.
            if (!running) return
            if (secondsLeft <= 0) {
                running = false
                countdownView.text = ""
                onFinished?.invoke()
                return
            }
            countdownView.text = secondsLeft.toString()
            // The label shows the value before it is decremented: with 3 it shows 3, 2 and 1, and
            // the fourth tick, three seconds in, finishes the countdown.
            secondsLeft -= 1
            handler.postDelayed(this, 1000L)
        }
    }

    init {
        orientation = VERTICAL
        questionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        choicesView.orientation = VERTICAL
        addView(questionView)
        addView(choicesView)
        addView(countdownView)
    }

    /** Shows the question and starts a countdown of [COUNTDOWN_SECONDS]; [onCountdownFinished] runs once at its end. */
    fun showQuestion(question: String, choices: List<String>, letterPaddingDp: Int, onCountdownFinished: () -> Unit) {
        questionView.text = question
        choicesView.removeAllViews()
        val padding = (letterPaddingDp * resources.displayMetrics.density).toInt()
        choices.forEachIndexed { i, choice ->
            choicesView.addView(TextView(context).apply {
                // The letter comes from adding the index to 'A': index 0 gives A, index 2 gives C.
                text = "${'A' + i}. $choice"
                setPadding(padding, padding / 2, padding, padding / 2)
            })
        }
        // Removing the pending tick first keeps a repeat call from running two countdowns at once.
        handler.removeCallbacks(tick)
        onFinished = onCountdownFinished
        secondsLeft = COUNTDOWN_SECONDS
        running = true
        tick.run()
    }

    fun pause() {
        handler.removeCallbacks(tick)
    }

    fun resume() {
        if (running) {
            handler.removeCallbacks(tick)
            handler.postDelayed(tick, 1000L)
        }
    }

    companion object {
        const val COUNTDOWN_SECONDS = 3
    }
}
