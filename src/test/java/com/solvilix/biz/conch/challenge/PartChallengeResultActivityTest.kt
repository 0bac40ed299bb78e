/*
 * Starts the shared phoneme test server and opens the result screen for course qgpic, task t1. It
 * waits until the asynchronously loaded attempt fills the duration, then checks the perfect and
 * good counts. A click on retry is then expected to start PartChallengeActivity for the same task.
 */
package com.solvilix.biz.conch.challenge

import android.widget.TextView
import com.solvilix.biz.conch.R
import com.solvilix.biz.phoneme.PhonemeTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A challenge's result shows the attempt just made (or the best one); retry resets it and starts the challenge again. */
@RunWith(RobolectricTestRunner::class)
class PartChallengeResultActivityTest {

    @Test
    fun theResultShowsTheAttemptAndRetryStartsAgain() {
        PhonemeTestSupport.startServer()
        val app = RuntimeEnvironment.getApplication()
        val result = Robolectric.buildActivity(PartChallengeResultActivity::class.java,
            PartChallengeResultActivity.createIntent(app, "qgpic", "t1", showBest = false)).setup().get()
        val duration = result.findViewById<TextView>(R.id.tv_duration)
        // The duration is the sign that the result has loaded. The counts are asserted only after
        // it reads 02:20.
        PhonemeTestSupport.awaitMain { duration.text.toString() == "02:20" }
        assertEquals("4", result.findViewById<TextView>(R.id.tv_count_perfect).text.toString())
        assertEquals("2", result.findViewById<TextView>(R.id.tv_count_good).text.toString())

        result.findViewById<android.view.View>(R.id.btn_retry).performClick()
        var next: android.content.Intent? = null
        // The lambda stores the started intent as a side effect while polling, because the next
        // screen may start only after asynchronous work.
        PhonemeTestSupport.awaitMain { next = shadowOf(result).nextStartedActivity; next != null }
        assertEquals(PartChallengeActivity::class.java.name, next!!.component!!.className)
        // The retry must carry the same task id t1 to the challenge screen.
        assertEquals("t1", next!!.getStringExtra("taskId"))
    }
}
