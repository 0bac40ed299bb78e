/*
 * Runs OverviewActivity in Robolectric against the test server, from its rows to the screen a
 * tapped lesson opens. One test binds a row directly through the adapter and follows the started
 * Intent into ReviewActivity. The others open the overview the way the app does, through UrlRouter
 * from a BizActivity, and make it visible so the RecyclerView lays out real rows to read. A
 * started activity is only recorded on the shadow, so the test builds each next screen itself from
 * that Intent.
 */
package com.solvilix.biz.phoneme.overview

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.phoneme.PhonemeCache
import app.resources.Id
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.phoneme.PhonemeTestSupport
import com.solvilix.biz.phoneme.lesson.LessonIndexActivity
import com.solvilix.biz.phoneme.lesson.ReviewActivity
import com.solvilix.biz.phoneme.widget.StepsView
import com.solvilix.news.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The overview lists the guide and the units; an open lesson leads to its review page, which loads it, a
 * locked one to its lesson page, which shows its place among all lessons.
 */
@RunWith(RobolectricTestRunner::class)
class OverviewActivityTest {

    @Test
    fun opensAnOpenLessonAndShowsItsReview() {
        PhonemeTestSupport.startServer()
        val overview = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val recycler = overview.findViewById<RecyclerView>(Id.overview_recycler)
        val adapter = recycler.adapter!!
        // The adapter fills only after the server answers, so the count is polled on the main
        // looper before it is checked.
        PhonemeTestSupport.awaitMain { adapter.itemCount > 0 }
        // Guide, "Unit 1", its two lessons, "Unit 2", its lesson.
        assertEquals(6, adapter.itemCount)

        // Row 2 is the open lesson l1 of unit 1.
        @Suppress("UNCHECKED_CAST")
        val typed = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The holder for view type 0 is bound to position 2 by hand, which gives a clickable
        // lesson row without the RecyclerView laying anything out.
        val holder = typed.onCreateViewHolder(recycler, 0)
        typed.onBindViewHolder(holder, 2)
        holder.itemView.performClick()
        // The start may happen in posted work after the click, so the shadow is polled instead of
        // being read once.
        var started: android.content.Intent? = null
        PhonemeTestSupport.awaitMain {
            started = shadowOf(overview).nextStartedActivity
            started != null
        }
        assertEquals(ReviewActivity::class.java.name, started!!.component!!.className)
        assertEquals("l1", PhonemeCache.getSelectedId())

        val review = Robolectric.buildActivity(ReviewActivity::class.java, started).setup().get()
        val sentence = review.findViewById<TextView>(Id.tv_sentence)
        // The sentence is filled once the review loads, and only then are the phoneme row and the
        // steps checked.
        PhonemeTestSupport.awaitMain { sentence.text.isNotEmpty() }
        assertTrue(review.findViewById<LinearLayout>(Id.phonemes_row).childCount > 0)
        assertTrue(review.findViewById<StepsView>(Id.steps).childCount > 0)
    }

    /** The overview as the app opens it: from a phoneme link on a page, laid out in its window. */
    private fun openFromLink(): OverviewActivity {
        PhonemeTestSupport.startServer()
        val page = Robolectric.buildActivity(BizActivity::class.java).setup().get()
        assertTrue(UrlRouter.handleUrl(page, "solvilix.native.app://flutter/phoneme"))
        val started = shadowOf(page).nextStartedActivity
        // visible() attaches a window, so the RecyclerView measures itself and creates child rows;
        // without a window there are no children and the six-row wait cannot pass.
        val overview = Robolectric.buildActivity(OverviewActivity::class.java, started).setup().visible().get()
        val recycler = overview.findViewById<RecyclerView>(Id.overview_recycler)
        PhonemeTestSupport.awaitMain { recycler.childCount >= 6 }
        return overview
    }

    private fun rowsShown(overview: OverviewActivity): List<TextView> {
        val recycler = overview.findViewById<RecyclerView>(Id.overview_recycler)
        // Reads only the rows that are laid out and casts each one to TextView, so a row of
        // another view type would throw ClassCastException here.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) as TextView }
    }

    @Test
    fun everyLessonRowNamesItsPhonemes() {
        val rows = rowsShown(openFromLink()).map { it.text.toString() }
        assertEquals(listOf("课程介绍", "Unit 1", "/iː/ /ɪ/", "/uː/ /ʊ/", "Unit 2", "/e/ /æ/"), rows)
    }

    @Test
    fun aTappedLessonPageShowsItsPlaceAmongAllLessons() {
        val overview = openFromLink()
        // l3, the only lesson of unit 2, is the third of all lessons.
        val l3 = rowsShown(overview)[5]
        // Checks that the row is shown with a real size, so the click lands on a row that a user
        // could tap.
        assertTrue(l3.isShown && l3.width > 0 && l3.height > 0)
        l3.performClick()
        var started: android.content.Intent? = null
        PhonemeTestSupport.awaitMain {
            started = shadowOf(overview).nextStartedActivity
            started != null
        }
        val lesson = Robolectric.buildActivity(LessonIndexActivity::class.java, started).setup().get()
        val title = lesson.findViewById<TextView>(R.id.tv_lesson_index_title)
        PhonemeTestSupport.awaitMain { title.text.isNotEmpty() }
        // 3 / 3 counts across both units, so l3 is third of three overall even though it is first
        // in unit 2.
        assertEquals("3 / 3", title.text.toString())
    }
}
