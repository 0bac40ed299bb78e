/*
 * Opens SprintCourseActivity by its own intent against a freshly started stub server and checks
 * two paths. In the first, playing a section sends a CourseProgressEvent and records the section
 * learnt on the server. In the second, a failed load offers a retry that succeeds once the server
 * has the section. The test object itself subscribes to the event bus through onEventMainThread.
 */
package com.solvilix.biz.course.sprint.detail

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.solvilix.base.http.SBClient
import com.solvilix.biz.common.utils.EventBusHelper
import com.solvilix.biz.course.R
import com.solvilix.biz.course.common.event.CourseProgressEvent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ApiServer

/**
 * The sprint course page (nothing in the app starts it yet; started by its own intent) shows its
 * section from the server; play asks first off Wi-Fi, then marks the section learnt on the server
 * and tells the course list. A section that fails to load is fetched again on a tap.
 */
@RunWith(RobolectricTestRunner::class)
class SprintCourseActivityTest {

    /**
     * Filled by onEventMainThread while this test is registered on the bus; only the playing test
     * registers and reads it.
     */
    private val events = mutableListOf<CourseProgressEvent>()

    fun onEventMainThread(event: CourseProgressEvent) {
        events.add(event)
    }

    /**
     * Collects every TextView regardless of visibility, so the intro list includes the play
     * Button's label.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    private fun await(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun open(sectionId: String): SprintCourseActivity {
        SBClient.BASE_API_URL = ApiServer.start()
        // The 2 passed here with the section id comes back as the event's position in the playing
        // test.
        val intent = SprintCourseActivity.createIntent(RuntimeEnvironment.getApplication(), sectionId, 2)
        return Robolectric.buildActivity(SprintCourseActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun playingASectionMarksItLearnt() {
        EventBusHelper.register(this)
        val page = open("sp1")
        val url = SBClient.BASE_API_URL
        val intro = page.findViewById<ViewGroup>(R.id.course_video_info_layout_root)
        await { page.title == "考前冲刺：阅读提分" }
        assertEquals(listOf("考前冲刺：阅读提分", "三篇真题精讲，掌握定位与排除技巧", "播放"), texts(intro))
        // under the 16:9 video (its controller laid over it) the intro and 播放 have room
        val play = (intro.getChildAt(0) as ViewGroup).getChildAt(2)
        // Layout happens as the looper runs, so the play button's height is polled until it has
        // been measured.
        await { play.height > 0 }
        assertTrue(play.isShown && play.height > 0)
        assertTrue(page.findViewById<ViewGroup>(R.id.course_video_layout_root).getChildAt(1).height > 0)

        ((intro.getChildAt(0) as ViewGroup).getChildAt(2) as Button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { events.isNotEmpty() }
        // Unregistering before the asserts keeps a failing assert from leaving the test object
        // subscribed to the bus.
        EventBusHelper.unregister(this)
        assertEquals("sp1" to 2, events.single().let { it.sectionId to it.position })
        val learnt = OkHttpClient().newCall(Request.Builder().url(url + "api/v2/academy/sections/sp1/learning/").build())
            .execute().body!!.string()
        assertEquals("{\"status\":2}", learnt)
    }

    @Test
    fun aFailedSectionLoadsAgainOnATap() {
        val page = open("sp9")
        val failure = ArrayList<View>()
        await {
            // findViewsWithText appends to the same list on every poll, so failure can hold
            // duplicates; any and first below need only one shown match.
            page.findViewById<View>(R.id.indicator_wrapper).findViewsWithText(failure, "加载失败，点击重试", View.FIND_VIEWS_WITH_TEXT)
            failure.any { it.isShown }
        }
        val section = "{\"status_code\": 0, \"data\": {\"id\": \"sp9\", \"title\": \"写作冲刺\", \"video_urls\": [], \"cover_urls\": []}}"
        // A PUT to the stub server seeds the missing sp9 section, so the fetch triggered by the
        // retry tap can succeed.
        OkHttpClient().newCall(Request.Builder().url(SBClient.BASE_API_URL + "api/v2/academy/sections/sp9/")
            .put(section.toRequestBody("application/json".toMediaType())).build()).execute().close()
        failure.first { it.isShown }.performClick()
        await { page.title == "写作冲刺" }
        assertEquals("写作冲刺", page.title)
        assertFalse(failure.any { it.isShown })
    }
}
