/*
 * The part page is built from a task whose section ids are v1 and a1, at index 1, so its part is
 * the article a1. Its next button is expected to start the article screen. The article question
 * screen is then built directly, answered, and checked for its analysis and key sentences. The
 * analysis' next button must send progress to the server and open the part page at the following
 * index.
 */
package com.solvilix.biz.conch.parts

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.solvilix.biz.conch.R
import com.solvilix.biz.conch.api.model.Task
import com.solvilix.biz.conch.widget.NextAudioBar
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

/**
 * Studying a part: the part page leads to the part's exercise on its section; the article
 * question, once answered, shows its analysis and key sentences, and next sends the score and
 * progress and opens the following part.
 */
@RunWith(RobolectricTestRunner::class)
class PartStudyTest {

    /**
     * Polls until the activity has started another one. The !! fails the test if the wait ends
     * with nothing started.
     */
    private fun awaitStarted(activity: android.app.Activity): Intent {
        var next: Intent? = null
        PhonemeTestSupport.awaitMain { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun thePartPageOpensTheArticleAndItsQuestionSendsTheScore() {
        val url = PhonemeTestSupport.startServer()
        val app = RuntimeEnvironment.getApplication()
        // Index 1 points at the second section id, a1. The task is passed to the page as Gson
        // JSON.
        val task = Task(id = "t1", indexNumber = 1, sectionIds = listOf("v1", "a1"))

        val index = Robolectric.buildActivity(PartIndexActivity::class.java,
            PartIndexActivity.createIntent(app, "qgpic", "t1", 1, Gson().toJson(task))).setup().get()
        assertEquals("文章", index.findViewById<TextView>(R.id.tv_part_name).text.toString())
        // The condition never holds, so this simply waits as long as awaitMain allows, giving the
        // intro time to load.
        PhonemeTestSupport.awaitMain { false } // the part's intro loads
        index.findViewById<NextAudioBar>(R.id.next_audio_bar).getChildAt(1).performClick()
        val article = awaitStarted(index)
        assertEquals(PartArticleActivity::class.java.name, article.component!!.className)
        assertEquals("a1", article.getStringExtra("sectionId"))

        // The question screen is created from its own intent rather than from the article's, so it
        // gets the same course, section a1 and section list.
        val understand = Robolectric.buildActivity(PartArticleUnderstandActivity::class.java,
            PartArticleUnderstandActivity.createIntent(app, "qgpic", sectionId = "a1", sectionIds = listOf("v1", "a1"))).setup().visible().get()
        val choices = understand.findViewById<SingleChoiceView>(R.id.single_choice)
        PhonemeTestSupport.awaitMain { choices.childCount == 2 }
        // Choosing the second of the two choices shows the analysis straight away; visibility is
        // asserted with no wait.
        choices.getChildAt(1).performClick()
        val analysis = understand.findViewById<FrameLayout>(R.id.analysis_container)
        assertEquals(View.VISIBLE, analysis.visibility)
        val keySentences = analysis.findViewById<LinearLayout>(R.id.key_sentences_container)
        assertEquals("All grown-ups were once children.\n所有的大人都曾经是孩子。", (keySentences.getChildAt(0) as TextView).text.toString())

        // the analysis' Next is laid out with its word
        val nextButton = analysis.findViewById<NextAudioBar>(R.id.next_audio_bar).getChildAt(1) as TextView
        // Waits for layout to give the button a height before checking it is shown with a nonzero
        // size and a label.
        PhonemeTestSupport.awaitMain { nextButton.height > 0 }
        assertTrue(nextButton.isShown && nextButton.width > 0 && nextButton.height > 0 && nextButton.text.isNotEmpty())
        nextButton.performClick()
        val next = awaitStarted(understand)
        assertEquals(PartIndexActivity::class.java.name, next.component!!.className)
        // The following part's index is the current index plus one: 1 + 1 = 2.
        assertEquals(2, next.getIntExtra("index", -1))
        val sent = OkHttpClient().newCall(Request.Builder().url(url + "conch/courses/qgpic/tasks/t1/progress").build())
            .execute().body!!.string()
        // The progress posted for the task is 2, the same index the next page opens at.
        assertEquals("{\"progress\":2}", sent)
    }
}
