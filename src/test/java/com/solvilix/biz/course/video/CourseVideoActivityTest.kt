/*
 * Checks both download menus against a fresh stub server. First, CourseVideoActivity, once its
 * section has loaded, goes through the data warning and starts CourseDownloadActivity with the
 * section's video url. Second, CourseSpecialActivity's menu starts the same screen with an empty
 * url. The await helper polls the main looper up to 300 times, and texts gathers every TextView
 * string in a view tree.
 */
package com.solvilix.biz.course.video

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.base.http.SBClient
import com.solvilix.biz.course.R
import com.solvilix.biz.course.special.CourseSpecialActivity
import com.solvilix.biz.exam.plan.course.download.CourseDownloadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.ApiServer

/**
 * A course section's download menu, off Wi-Fi after the data warning, opens the exam plan's
 * download screen (the launcher the exam-plan module registers) with the section's video queued; a
 * special course's download menu, which names no section, opens the download list.
 */
@RunWith(RobolectricTestRunner::class)
class CourseVideoActivityTest {

    private fun await(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun downloadMenuOpensTheDownloadScreenWithTheSectionVideo() {
        SBClient.BASE_API_URL = ApiServer.start()
        val player = Robolectric.buildActivity(CourseVideoActivity::class.java,
            CourseVideoActivity.createIntent(RuntimeEnvironment.getApplication(), "s2", 1)).setup().visible().get()
        // Waiting for the title ensures the section has loaded before the menu is clicked.
        await { player.title == "阅读技巧" }

        shadowOf(player).clickMenuItem(R.id.course_video_menu_download)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Peeking leaves the intent queued for nextStartedActivity below; polling allows the start
        // to follow further looper work after the confirmation.
        await { shadowOf(player).peekNextStartedActivity() != null }
        val open = shadowOf(player).nextStartedActivity
        assertEquals(CourseDownloadActivity::class.java.name, open.component!!.className)
        assertEquals("https://cdn.app.example/course/s2.mp4", open.getStringExtra("key_download_url"))

        val downloads = Robolectric.buildActivity(CourseDownloadActivity::class.java, open).setup().get()
        // The download screen built from that intent shows the section's title somewhere under its
        // decor view.
        assertTrue(texts(downloads.window.decorView).contains("阅读技巧"))
    }

    @Test
    fun aSpecialCoursesDownloadMenuOpensTheDownloadList() {
        SBClient.BASE_API_URL = ApiServer.start()
        val special = Robolectric.buildActivity(CourseSpecialActivity::class.java,
            CourseSpecialActivity.createIntent(RuntimeEnvironment.getApplication(), "sc1")).setup().visible().get()
        shadowOf(special).clickMenuItem(R.id.course_special_menu_download)
        // No warning or wait is needed here, because the special course's menu has already started
        // the screen when the click returns.
        val open = shadowOf(special).nextStartedActivity
        assertEquals(CourseDownloadActivity::class.java.name, open.component!!.className)
        assertEquals("", open.getStringExtra("key_download_url"))
    }
}
