/*
 * Opens the test screen for course qgpic, task t1 and an id x1, waits for the first question's two
 * choices, and checks the play bar is laid out with a label. It answers two questions, the first
 * right and the second wrong. It then expects the summary screen with the right ids and chosen
 * answers, and a score posted to the server.
 */
package com.solvilix.biz.conch.parts

import android.os.Looper
import android.view.View
import com.solvilix.biz.conch.R
import com.solvilix.biz.conch.widget.SingleChoiceView
import com.solvilix.biz.phoneme.PhonemeTestSupport
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The day's test: each answered question moves on; the last sends the score and shows the summary. */
@RunWith(RobolectricTestRunner::class)
class PartTestActivityTest {

    /**
     * Advances the main looper 100 ms per pass, up to 300 passes, so timed steps such as moving to
     * the next question run. It returns without failing on timeout.
     */
    private fun awaitWithClock(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun answeringEveryQuestionSendsTheScoreAndShowsTheSummary() {
        val url = PhonemeTestSupport.startServer()
        val app = RuntimeEnvironment.getApplication()
        val test = Robolectric.buildActivity(PartTestActivity::class.java,
            PartTestActivity.createIntent(app, "qgpic", "t1", "x1")).setup().visible().get()
        val choices = test.findViewById<SingleChoiceView>(R.id.single_choice)

        // Questions arrive asynchronously; the choices are ready once visible with two options.
        awaitWithClock { choices.visibility == View.VISIBLE && choices.childCount == 2 }
        // the play button is a sized bar; with the audio over it offers to play it again
        val play = test.findViewById<View>(R.id.play_button)
        assertTrue(play.isShown && play.height > 0)
        val label = test.findViewById<android.widget.TextView>(R.id.tv_play_label)
        assertTrue(label.isShown && label.text.isNotEmpty())
        choices.getChildAt(1).performClick() // right
        // The next question is recognised by its first choice ending in "True". Waiting for it
        // stops the second click from landing on the first question.
        awaitWithClock { choices.visibility == View.VISIBLE && (choices.getChildAt(0) as android.widget.TextView).text.endsWith("True") }
        choices.getChildAt(1).performClick() // wrong

        var next: android.content.Intent? = null
        awaitWithClock { next = shadowOf(test).nextStartedActivity; next != null }
        assertEquals(PartTestSummaryActivity::class.java.name, next!!.component!!.className)
        // Only the first question, x-q1, counts as right.
        assertEquals(listOf("x-q1"), next!!.getStringArrayListExtra("correctIds"))
        // The chosen answers are listed in question order.
        assertEquals(listOf("The prince", "False"), next!!.getStringArrayListExtra("selectedAnswers"))
        val sent = OkHttpClient().newCall(Request.Builder().url(url + "conch/courses/qgpic/tasks/t1/score").build())
            .execute().body!!.string()
        // The score posted for the task is listening_comprehension 2.
        assertEquals("{\"listening_comprehension\":2}", sent)
    }
}
