/*
 * Runs the exam-plan home against a local API server, with RxJava IO made immediate in each test
 * and reset after it. The first test stores a signed-in user, opens plan cet4 and drains the main
 * looper so the plan and tasks load. It checks the title, the four task rows and that the day's
 * learnings reached the server. Then it taps each task row, the course map and the download menu
 * item in turn, popping each started intent to check its target and extras. The second test builds
 * the home view model with neither today's task nor a check-in, and checks that the popup asks for
 * a check-in.
 */
package com.solvilix.biz.exam.plan.home

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.base.android.AppHolder
import com.solvilix.base.http.SBClient
import com.solvilix.biz.common.UserStore
import com.solvilix.biz.elevator.home.ElevatorHomeActivity
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.activity.CourseMapActivity
import com.solvilix.biz.exam.plan.course.CourseVideoActivity
import com.solvilix.biz.exam.plan.course.download.CourseDownloadActivity
import com.solvilix.biz.exam.plan.home.view.viewmodel.ExamPlanHomeViewModel
import com.solvilix.biz.model.User
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import server.ApiServer

/**
 * The exam-plan home as the plan's guide page opens it: the plan, today's course, word and
 * elevator tasks, the day's learning sent to the server; a course task opens its video, the word
 * task the words app's store page (the app isn't installed), the elevator task its training's home,
 * the course map its page and the menu's download item the downloads.
 */
@RunWith(RobolectricTestRunner::class)
class ExamPlanHomeActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Set before any activity is built, so the plan, task and learnings requests go to
            // this server.
            SBClient.BASE_API_URL = ApiServer.start()
        }
    }

    @After
    fun resetHooks() = RxJavaHooks.reset()

    @Test
    fun showsThePlansTasksAndOpensThem() {
        // IO work then runs synchronously, so one looper idle after each step delivers its result.
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        val app = RuntimeEnvironment.getApplication()
        AppHolder.init(app)
        // The user is stored before the activity is built, so it is in place during setup.
        UserStore.setUser(app, User().apply {
            userId = 7
            avatar = "https://media.app.example/avatars/7.png"
        })
        val activity = Robolectric.buildActivity(ExamPlanHomeActivity::class.java, ExamPlanHomeActivity.createIntent(app, "cet4")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("CET-4 备考计划", activity.title.toString())
        val tasks = activity.findViewById<LinearLayout>(R.id.home_layout_center)
        // Four rows: index 0 is the course task, 2 the word task and 3 the elevator task, as the
        // clicks below use them.
        assertEquals(4, tasks.childCount)
        assertEquals("Listening: long conversations", tasks.getChildAt(0).findViewById<TextView>(R.id.home_item_tv_task_label).text.toString())
        // The word row's label carries the learned and total counts, 40 of 100 here.
        assertEquals("单词 40/100", tasks.getChildAt(2).findViewById<TextView>(R.id.home_item_tv_task_label).text.toString())
        val learnings = OkHttpClient().newCall(Request.Builder().url(SBClient.BASE_API_URL + "preparation/camp/plans/cet4/userlearnings/").build()).execute().body!!.string()
        // words_finished false agrees with the word task at 40 of 100; the body is the failure
        // message.
        assertTrue(learnings, learnings.contains("\"words_finished\":false"))

        tasks.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val course = shadowOf(activity).nextStartedActivity
        assertEquals(CourseVideoActivity::class.java.name, course.component!!.className)
        // The course row passes its course and task ids, the same pair the course video test
        // launches with.
        assertEquals("course1", course.getStringExtra("key_course_id"))
        assertEquals("ct1", course.getStringExtra("key_task_id"))

        tasks.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The intent's data is the store link for the words package.
        assertEquals("market://details?id=com.solvilix.words", shadowOf(activity).nextStartedActivity.dataString)

        activity.findViewById<TextView>(R.id.home_tv_bottom_course_map).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val map = shadowOf(activity).nextStartedActivity
        assertEquals(CourseMapActivity::class.java.name, map.component!!.className)
        // Only the end of the URL is checked, so the host in front of the path may vary.
        assertTrue(map.getStringExtra("key_url")!!.endsWith("/testprepare/mobile/plans/cet4/class-schedule"))

        tasks.getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val elevator = shadowOf(activity).nextStartedActivity
        assertEquals(ElevatorHomeActivity::class.java.name, elevator.component!!.className)
        // The elevator row passes its training id, el1.
        assertEquals("el1", elevator.getStringExtra("key_training_id"))

        // The download menu item starts the downloads screen directly, with no looper idle needed.
        shadowOf(activity).clickMenuItem(R.id.home_menu_download)
        assertEquals(CourseDownloadActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** With no check-in status the popup offers the check-in, as for a user not checked in. */
    @Test
    fun aMissingCheckinStatusOffersTheCheckinPopup() {
        // A plain Activity is enough as the context for building the popup.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val model = ExamPlanHomeViewModel().apply {
            todayTask = null
            // Both today's task and the check-in are null, the case of a check-in status that
            // never arrived.
            checkin = null
        }
        // getPopupRendering still returns a rendering with no data, and its status is the check-in
        // one.
        assertEquals(ExamPlanHomeViewModel.PopStatus.POP_CHECK_IN, model.getPopupRendering(activity)!!.currentStatus)
    }
}
