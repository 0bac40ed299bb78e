/*
 * Builds each web page activity from its intent and reaches the platform WebView inside the
 * BayWebView content root. It then hands a link straight to the installed WebViewClient, so
 * routing is checked without loading any page. follow asserts that the client takes the link over
 * and returns the intent the activity then started.
 */
package com.solvilix.biz.exam.plan.activity

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import com.solvilix.biz.exam.plan.course.CourseVideoActivity
import com.solvilix.lib.webview.BayWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The plan's course map and learning progress pages, as the exam-plan home opens them: a course
 * link opens the course video of its task; the progress page's word link opens the words app (or
 * its store page when it isn't installed).
 */
@RunWith(RobolectricTestRunner::class)
class ExamPlanPageListenersTest {

    private fun follow(intent: Intent, screen: Class<out Activity>, url: String): Intent {
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        // The BayWebView is expected as the first child of the content frame; casting rawWebView
        // to WebView lets its shadow expose the client.
        val raw = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as BayWebView).rawWebView as WebView
        assertTrue(shadowOf(raw).webViewClient.shouldOverrideUrlLoading(raw, url))
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun courseLinksOpenTheirVideoAndWordLinksTheWordsApp() {
        val app = RuntimeEnvironment.getApplication()
        val courseLink = "solvilix.native.app://exam/plan/task/ct1/course/course1?finished=false"

        val fromMap = follow(CourseMapActivity.createIntent(app, "https://web.app.example/testprepare/mobile/plans/cet4/class-schedule"),
            CourseMapActivity::class.java, courseLink)
        assertEquals(CourseVideoActivity::class.java.name, fromMap.component!!.className)
        assertEquals("course1", fromMap.getStringExtra("key_course_id"))
        assertEquals("ct1", fromMap.getStringExtra("key_task_id"))

        val progress = LearningProgressActivity.createIntent(app, "https://web.app.example/testprepare/mobile/plans/cet4/learning-process")
        // The same course link sent through the progress page reaches the same video screen.
        val fromProgress = follow(progress, LearningProgressActivity::class.java, courseLink)
        assertEquals(CourseVideoActivity::class.java.name, fromProgress.component!!.className)

        // No words app is installed under Robolectric, so the word link falls back to an
        // ACTION_VIEW intent on the store page for the app's package.
        val market = follow(progress, LearningProgressActivity::class.java, "solvilix.native.app://exam/plan/word/?level=4")
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.solvilix.words", market.dataString)
    }
}
