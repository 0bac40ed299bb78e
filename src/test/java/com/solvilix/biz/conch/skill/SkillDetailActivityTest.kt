package com.solvilix.biz.conch.skill

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.phoneme.PhonemeTestSupport
import com.solvilix.news.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The skill detail page loads the skill and lays out its first content block: text, image, text, then "load more", which shows when scrolled to. */
@RunWith(RobolectricTestRunner::class)
class SkillDetailActivityTest {

    @Test
    fun showsTheFirstContentBlock() {
        PhonemeTestSupport.startServer()
        val intent = SkillDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "s1")
        val page = Robolectric.buildActivity(SkillDetailActivity::class.java, intent).setup().visible().get()
        val title = page.findViewById<TextView>(R.id.floating_title)
        PhonemeTestSupport.awaitMain { title.text.isNotEmpty() }
        assertEquals("- 连读 -", title.text.toString())
        // Title, text before the image, the image, text after it, and the load-more footer.
        val list = page.findViewById<RecyclerView>(R.id.skill_detail_recycler)
        assertEquals(5, list.adapter!!.itemCount)
        // scrolled down, the load-more footer is laid out and shown
        list.scrollToPosition(4)
        PhonemeTestSupport.awaitMain { page.findViewById<android.view.View>(R.id.iv_load_more)?.isShown == true }
        assertTrue(page.findViewById<android.view.View>(R.id.iv_load_more).width > 0)
    }
}
