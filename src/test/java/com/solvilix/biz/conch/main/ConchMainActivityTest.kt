package com.solvilix.biz.conch.main

import android.widget.LinearLayout
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.biz.conch.R
import com.solvilix.biz.conch.task.TaskListActivity
import com.solvilix.biz.phoneme.PhonemeTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A conch link goes through the url handler the conch initializer registered at start-up to the
 * conch home; there an owned course opens its task list and one not owned is refused.
 */
@RunWith(RobolectricTestRunner::class)
class ConchMainActivityTest {

    @Test
    fun aConchLinkOpensTheHomeWhereAnOwnedCourseOpensItsTasks() {
        PhonemeTestSupport.startServer()
        val page = Robolectric.buildActivity(BizActivity::class.java).setup().get()
        assertFalse(UrlRouter.handleUrl(page, "solvilix.native.app://flutter/conch/other"))
        assertTrue(UrlRouter.handleUrl(page, "solvilix.native.app://flutter/conch/course?from=banner"))
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(ConchMainActivity::class.java.name, intent.component!!.className)
        assertEquals("HOME", intent.getStringExtra("extra_initial_tab"))

        val home = Robolectric.buildActivity(ConchMainActivity::class.java, intent).setup().visible().get()
        val courses = home.findViewById<LinearLayout>(R.id.ll_home_courses)
        // The cards are fixed; a click counts only once the courses (and which are owned) have loaded.
        val loading = home.findViewById<android.view.View>(R.id.tv_home_loading)
        PhonemeTestSupport.awaitMain { courses.childCount == 3 && loading.visibility == android.view.View.GONE }

        courses.getChildAt(0).performClick() // qgpic: owned
        var next: android.content.Intent? = null
        PhonemeTestSupport.awaitMain { next = shadowOf(home).nextStartedActivity; next != null }
        assertEquals(TaskListActivity::class.java.name, next!!.component!!.className)
        assertEquals("qgpic", next!!.getStringExtra("courseId"))

        courses.getChildAt(1).performClick() // ftgrq: not owned
        PhonemeTestSupport.awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("你尚未拥有此课程", ShadowToast.getTextOfLatestToast())
    }
}
