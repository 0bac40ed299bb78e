/*
 * Opens the guidance course the way a PG page would: the router's PostGraduateService handles a
 * course-video URL on a plain activity, and the intent it starts builds GuidanceCourseActivity.
 * openCourse runs twice in one test. The second open therefore sees the rating that the first
 * already gave, and back finishes at once.
 */
package com.solvilix.biz.course.guidance

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import postgraduate.PostGraduateService
import router.Router

/**
 * A PG page's course video link opens the guidance course through the player route the course
 * module registers: a secure course; back first asks for a rating (back on it submits it and
 * leaves), and a rated course is left at once.
 */
@RunWith(RobolectricTestRunner::class)
class GuidanceCourseActivityTest {

    private fun openCourse(): GuidanceCourseActivity {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Before the URL is handled, the shadow connectivity manager reports a connected Wi-Fi
        // network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The param JSON carrying the resource and plan ids is percent-encoded once. The video url
        // inside the link is encoded twice (%25 prefixes), so one decoding of the link still
        // leaves it as a single encoded query value.
        val param = Uri.encode("{\"pg_resource_id\": \"r7\", \"pg_plan_id\": \"p1\"}")
        assertTrue(Router.getInstance().getService(PostGraduateService::class.java)!!.handleUrl(page,
            "learnapp.native.app://video/course?video_id=v7&url=https%253A%252F%252Fcdn.example%252Fg.mp4&param=$param"))
        val intent = shadowOf(page).nextStartedActivity
        return Robolectric.buildActivity(GuidanceCourseActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun backAsksForARatingOnceAndThenLeaves() {
        val course = openCourse()
        // FLAG_SECURE on the window is the check that the page opened is the secure course.
        assertTrue(course.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)

        course.onBackPressed()
        val rating = ShadowDialog.getLatestDialog()
        assertTrue(rating is BottomSheetDialog && rating.isShowing)
        assertFalse(course.isFinishing)
        // This second back press, made while the rating sheet is up, submits the rating and
        // finishes the page. Idling the main looper lets the dismissal run before the asserts.
        course.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(rating.isShowing)
        assertTrue(course.isFinishing)

        val again = openCourse()
        again.onBackPressed()
        assertTrue(again.isFinishing)
    }
}
