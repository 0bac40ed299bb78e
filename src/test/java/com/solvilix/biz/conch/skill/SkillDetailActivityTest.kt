package com.solvilix.biz.conch.skill

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.phoneme.PhonemeTestSupport
import com.solvilix.news.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The skill detail page loads the skill and lays out its first content block: text, image, text, then "load more". */
@RunWith(RobolectricTestRunner::class)
class SkillDetailActivityTest {

    @Test
    fun showsTheFirstContentBlock() {
        PhonemeTestSupport.startServer()
        val intent = SkillDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "s1")
        val page = Robolectric.buildActivity(SkillDetailActivity::class.java, intent).setup().get()
        val title = page.findViewById<TextView>(R.id.floating_title)
        PhonemeTestSupport.awaitMain { title.text.isNotEmpty() }
        assertEquals("- 连读 -", title.text.toString())
        // Title, text before the image, the image, text after it, and the load-more footer.
        assertEquals(5, page.findViewById<RecyclerView>(R.id.skill_detail_recycler).adapter!!.itemCount)
    }
}
