/*
 * Walks phoneme p1 through its screens in Robolectric and on into p2: index, learning, practice,
 * summary, then p2's index and learning. Each screen is built from the Intent the previous one
 * started. The NavBar's onNext callback is invoked in place of a tap, and nextStarted collects the
 * Intent that follows. PhonemeCache is process-wide, so it is reset and filled before the first
 * screen is built.
 */
package com.solvilix.biz.phoneme.phoneme

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import api.ApiServiceFactory
import app.phoneme.PhonemeCache
import com.solvilix.biz.phoneme.PhonemeTestSupport
import com.solvilix.biz.phoneme.widget.AnimationTitle
import com.solvilix.biz.phoneme.widget.NavBar
import com.solvilix.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A phoneme is learnt page by page: index, learning, word practice, summary, then the next phoneme. */
@RunWith(RobolectricTestRunner::class)
class PhonemeLearnTest {

    /**
     * Polls the activity's shadow on the main looper until a start is recorded, because the start
     * can follow loaded or posted work; the !! holds once awaitMain has seen a started Intent.
     */
    private fun nextStarted(activity: android.app.Activity): Intent {
        var started: Intent? = null
        PhonemeTestSupport.awaitMain {
            started = shadowOf(activity).nextStartedActivity
            started != null
        }
        return started!!
    }

    @Test
    fun walksThroughOnePhonemeToTheNext() {
        PhonemeTestSupport.startServer()
        PhonemeCache.reset()
        // The first lesson's phonemes, as the overview caches them from the units answer.
        PhonemeCache.setPhonemes(runBlocking { ApiServiceFactory.create(RuntimeEnvironment.getApplication()).getUnits() }.objects[0].lessons[0].phonemes)

        val index = Robolectric.buildActivity(PhonemeIndexActivity::class.java,
            PhonemeIndexActivity.createIntent(RuntimeEnvironment.getApplication(), "p1")).setup().get()
        assertEquals("/iː/", index.findViewById<AnimationTitle>(R.id.animation_title).text.toString())
        assertEquals("seat", index.findViewById<TextView>(R.id.tv_title_word).text.toString())
        // onNext is invoked directly, so a screen that never set the callback fails here with a
        // NullPointerException.
        index.findViewById<NavBar>(R.id.nav_bar).onNext!!.invoke()
        val toLearning = nextStarted(index)
        assertEquals(PhonemeLearningActivity::class.java.name, toLearning.component!!.className)

        val learning = Robolectric.buildActivity(PhonemeLearningActivity::class.java, toLearning).setup().get()
        val tip = learning.findViewById<TextView>(R.id.tv_tip_content)
        // The tip is filled after the learning data loads, so it is waited for before it is read.
        PhonemeTestSupport.awaitMain { tip.text.isNotEmpty() }
        assertEquals("Long sound", tip.text.toString())
        learning.findViewById<NavBar>(R.id.nav_bar).onNext!!.invoke()
        val toPractice = nextStarted(learning)
        assertEquals(PhonemePracticeActivity::class.java.name, toPractice.component!!.className)

        val practice = Robolectric.buildActivity(PhonemePracticeActivity::class.java, toPractice).setup().get()
        val word = practice.findViewById<TextView>(R.id.tv_word_content)
        PhonemeTestSupport.awaitMain { word.text.isNotEmpty() }
        assertEquals("seat", word.text.toString())
        val practiceNav = practice.findViewById<NavBar>(R.id.nav_bar)
        // Practice here holds two words. The first onNext moves from seat to meet on the same
        // screen, and the second, after the last word, starts the summary.
        practiceNav.onNext!!.invoke()
        PhonemeTestSupport.awaitMain { word.text.toString() == "meet" }
        assertEquals("meet", word.text.toString())
        practiceNav.onNext!!.invoke()
        val toSummary = nextStarted(practice)
        assertEquals(PhonemeSummaryActivity::class.java.name, toSummary.component!!.className)

        val summary = Robolectric.buildActivity(PhonemeSummaryActivity::class.java, toSummary).setup().get()
        val cards = summary.findViewById<LinearLayout>(R.id.combination_container)
        // The cards are added after loading; the test waits for the first card, then expects
        // exactly two.
        PhonemeTestSupport.awaitMain { cards.childCount > 0 }
        assertEquals(2, cards.childCount)
        assertEquals("/iː/", summary.findViewById<TextView>(R.id.tv_phoneme_title).text.toString())
        summary.findViewById<NavBar>(R.id.nav_bar).onNext!!.invoke()
        val toNext = nextStarted(summary)
        assertEquals(PhonemeIndexActivity::class.java.name, toNext.component!!.className)
        // The next index screen is chosen by id, and p2 is the phoneme after p1 in the cached
        // list.
        assertEquals("p2", toNext.getStringExtra("extra_phoneme_id"))

        val next = Robolectric.buildActivity(PhonemeIndexActivity::class.java, toNext).setup().get()
        assertEquals("sit", next.findViewById<TextView>(R.id.tv_title_word).text.toString())
        next.findViewById<NavBar>(R.id.nav_bar).onNext!!.invoke()
        val nextLearning = Robolectric.buildActivity(PhonemeLearningActivity::class.java, nextStarted(next)).setup().get()
        val nextTip = nextLearning.findViewById<TextView>(R.id.tv_tip_content)
        PhonemeTestSupport.awaitMain { nextTip.text.isNotEmpty() }
        // Short sound rather than Long sound shows that p2's learning screen loaded data for the
        // id it was started with.
        assertEquals("Short sound", nextTip.text.toString())
    }
}
