/*
 * Opens the sentence page for course qgpic, task t1 and an id n1, then waits for the fill-in
 * view's word choices. Picking the two missing words in order makes the next bar appear. Its
 * button starts the analysis for a result. Feeding back RESULT_OK switches the page from filling
 * in to recording.
 */
package com.solvilix.biz.conch.parts

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.conch.R
import com.solvilix.biz.conch.widget.FillBlankView
import com.solvilix.biz.conch.widget.NextAudioBar
import com.solvilix.biz.conch.widget.RecordingView
import com.solvilix.biz.phoneme.PhonemeTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * A sentence is first filled in from the audio; solved, it leads to its analysis, and coming back
 * from the analysis turns the page to reading the sentence aloud.
 */
@RunWith(RobolectricTestRunner::class)
class PartSentenceActivityTest {

    /**
     * Each pass advances the main looper's clock by 100 ms, so delayed posts run as well as
     * pending ones. Over at most 300 passes that is up to 30 s of looper time. It returns quietly
     * on timeout, leaving the next assertion to fail.
     */
    private fun awaitWithClock(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(10)
        }
    }

    /**
     * Flattens the view tree depth-first into its TextViews. Nested groups are expanded in place,
     * so the result follows the layout's child order.
     */
    private fun ViewGroup.textViews(): List<TextView> = (0 until childCount).flatMap {
        when (val v = getChildAt(it)) { is TextView -> listOf(v); is ViewGroup -> v.textViews(); else -> emptyList() }
    }

    @Test
    fun aSolvedSentenceLeadsThroughItsAnalysisToReadingAloud() {
        PhonemeTestSupport.startServer()
        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(PartSentenceActivity::class.java,
            PartSentenceActivity.newIntent(app, "qgpic", "t1", "n1")).setup().get()
        val fill = page.findViewById<FillBlankView>(R.id.fill_blank)
        awaitWithClock { fill.textViews().any { it.text == "tide" } }
        // The second TextView in that order is the sentence with its blanks, so this relies on the
        // fill-in view's layout.
        assertEquals("The ____ came ____ fast.", fill.textViews()[1].text.toString())

        // "tide" then "in" fill the two blanks left to right. The full sentence "The tide came in
        // fast." is what reaches the analysis.
        fill.textViews().first { it.text == "tide" }.performClick()
        fill.textViews().first { it.text == "in" }.performClick()
        val nextBar = page.findViewById<NextAudioBar>(R.id.next_audio_bar)
        awaitWithClock { nextBar.visibility == View.VISIBLE }
        assertEquals("听解析", (nextBar.getChildAt(1) as TextView).text.toString())

        nextBar.getChildAt(1).performClick()
        // The analysis is started for a result, which is why nextStartedActivityForResult is read
        // instead of nextStartedActivity.
        val analysis = shadowOf(page).nextStartedActivityForResult
        assertEquals(PartSentenceAnalysisActivity::class.java.name, analysis.intent.component!!.className)
        assertEquals("The tide came in fast.", analysis.intent.getStringExtra("sentence"))

        // Delivering RESULT_OK back to the page is what turns it to reading aloud. The recording
        // view becomes visible and the fill-in view is gone.
        shadowOf(page).receiveResult(analysis.intent, Activity.RESULT_OK, null)
        val recording = page.findViewById<RecordingView>(R.id.recording)
        assertEquals(View.VISIBLE, recording.visibility)
        assertEquals(View.GONE, fill.visibility)
    }
}
