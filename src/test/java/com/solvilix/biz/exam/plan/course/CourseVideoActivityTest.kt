/*
 * Runs the plan course video page against a local API server. The companion starts the server once
 * and points the HTTP client's base URL at it, and each test makes RxJava's IO scheduler
 * immediate, with the hooks reset afterwards. The test opens course course1 for task ct1 and
 * drains the main looper so the loaded course fills the title and intro. It then accepts the
 * warning raised by play and backs out into the score sheet. There it checks that confirming
 * without a score only warns, and that after a score is set the score reaches the server and the
 * page closes.
 */
package com.solvilix.biz.exam.plan.course

import android.content.DialogInterface
import android.os.Looper
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.solvilix.base.android.AppHolder
import com.solvilix.base.http.SBClient
import com.solvilix.biz.exam.plan.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import server.ApiServer

/**
 * A plan's course video, opened from its task: the course and its introduction; on a mobile network
 * play asks first; back on an unrated course asks for a score, which needs a drag before it is sent
 * and then closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class CourseVideoActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Set once for the class, before any test builds an activity, so requests from the
            // screens go to this local server.
            SBClient.BASE_API_URL = ApiServer.start()
        }
    }

    /**
     * Clears the IO scheduler override so it doesn't carry into later tests in the same process.
     */
    @After
    fun resetHooks() = RxJavaHooks.reset()

    @Test
    fun showsTheCourseAndSendsItsScoreOnLeaving() {
        // Work subscribed on the IO scheduler now runs synchronously, so the course request has
        // completed before the main looper is drained below.
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        val app = RuntimeEnvironment.getApplication()
        AppHolder.init(app)
        val activity = Robolectric.buildActivity(CourseVideoActivity::class.java,
            CourseVideoActivity.createIntent(app, "course1", "ct1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("听力：长对话", activity.title.toString())
        assertTrue(activity.findViewById<TextView>(R.id.course_video_tv_intro).text.contains("定位与预判"))

        activity.findViewById<android.view.View>(R.id.course_video_iv_play).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The newest dialog after tapping play is the warning; its positive button accepts, and
        // the cover is then expected to be gone.
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.GONE, activity.findViewById<android.view.View>(R.id.course_video_cover).visibility)

        // Back on this unrated course opens the score sheet instead of finishing.
        activity.onBackPressed()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        assertFalse(activity.isFinishing)
        // Confirming before the seek bar has moved only shows a toast, and the sheet and page stay
        // open.
        sheet.findViewById<TextView>(R.id.course_comment_tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("您还没有评分", ShadowToast.getTextOfLatestToast())

        val bar = sheet.findViewById<SeekBar>(R.id.course_comment_seek_bar)
        // The listener is called directly with progress 8 and fromUser true, which the sheet
        // handles as a user's drag, so the rank label for 8 can be checked next.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 8, true)
        assertEquals("比较愿意", sheet.findViewById<TextView>(R.id.course_comment_tv_rank).text.toString())
        sheet.findViewById<TextView>(R.id.course_comment_tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // Reads back from the local server what the comments endpoint for course1 received; the
        // score 8 set above gives exactly this JSON body.
        val sent = OkHttpClient().newCall(Request.Builder().url(SBClient.BASE_API_URL + "api/v2/academy/sections/course1/comments/").build()).execute().body!!.string()
        assertEquals("{\"score\":8}", sent)
    }
}
