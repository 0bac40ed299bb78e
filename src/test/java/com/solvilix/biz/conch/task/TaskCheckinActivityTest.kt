package com.solvilix.biz.conch.task

import android.view.View
import android.widget.TextView
import com.solvilix.biz.phoneme.PhonemeTestSupport
import com.solvilix.news.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The check-in page loads the task and the user's check-in info and shows titles, words and study minutes. */
@RunWith(RobolectricTestRunner::class)
class TaskCheckinActivityTest {

    @Test
    fun showsTheTaskAndStudyTime() {
        PhonemeTestSupport.startServer()
        val intent = TaskCheckinActivity.createIntent(RuntimeEnvironment.getApplication(), "qgpic", "t1")
        val page = Robolectric.buildActivity(TaskCheckinActivity::class.java, intent).setup().get()
        val titleCn = page.findViewById<TextView>(R.id.tv_title_cn)
        PhonemeTestSupport.awaitMain { titleCn.text.isNotEmpty() }
        assertEquals("《小王子》", titleCn.text.toString())
        assertEquals("1200", page.findViewById<TextView>(R.id.tv_word_count).text.toString())
        // Level 2 is below the dictation levels, so the study time shows: 150 s is 2 min.
        assertEquals("2", page.findViewById<TextView>(R.id.tv_secondary_value).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.iv_secondary_image).visibility)
    }

    @Test
    fun aFailedLoadShowsTheToastWithoutCrashing() {
        PhonemeTestSupport.startServer()
        // t2 is in the course's task list, but the server has neither its task nor its check-in info.
        val intent = TaskCheckinActivity.createIntent(RuntimeEnvironment.getApplication(), "qgpic", "t2")
        Robolectric.buildActivity(TaskCheckinActivity::class.java, intent).setup()
        PhonemeTestSupport.awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("加载失败，请检查网络后再试", ShadowToast.getTextOfLatestToast())
    }
}
