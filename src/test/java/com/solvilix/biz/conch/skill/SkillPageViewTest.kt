/*
 * Builds a bare Robolectric activity against the stub server and sets a SkillPageView as its
 * content, which attaches the view and starts its request. The test then polls the main looper
 * until the list shows rows and checks the count.
 */
package com.solvilix.biz.conch.skill

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.phoneme.PhonemeTestSupport
import com.solvilix.news.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The skill page asks for its tab's skills when it is attached and lists them. */
@RunWith(RobolectricTestRunner::class)
class SkillPageViewTest {

    @Test
    fun listsTheSkillsOfTheFirstTab() {
        PhonemeTestSupport.startServer()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = SkillPageView(activity)
        activity.setContentView(page)
        val list = page.findViewById<RecyclerView>(R.id.skill_recycler)
        // Before the first load binds an adapter, the adapter is null, so a missing adapter counts
        // as zero rows and the poll keeps waiting.
        PhonemeTestSupport.awaitMain { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount)
    }
}
