/*
 * Starts the API stub and points both the system property and SBClient at it. It then drives a
 * special course from the launcher, through a section's video, to completion. Finishing is proved
 * two ways: by reading the server's learning record with a plain OkHttp client, and by the course
 * list's progress and section label changing.
 */
package com.solvilix.biz.course.special

import android.app.Activity
import android.app.AlertDialog
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.base.http.SBClient
import com.solvilix.biz.course.R
import com.solvilix.biz.course.video.CourseVideoActivity
import com.solvilix.router.Router
import com.solvilix.router.course.CourseLauncher
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.ApiServer
import java.time.Duration

/**
 * The course launcher the course module registers opens a special course: its progress and
 * sections show; a section opens its video page, which plays the section (after the data warning
 * off Wi-Fi) and, once the video ends, marks it learnt on the server and in the course's list.
 */
@RunWith(RobolectricTestRunner::class)
class CourseSpecialActivityTest {

    /**
     * Idles the main looper and then checks, up to 300 times with 10 ms sleeps, so background
     * results posted to the looper have time to land. On timeout it returns without failing, and
     * the next assertion reports the problem.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /**
     * Walks the tree depth-first, with children in index order. Hidden TextViews are skipped, so
     * the list comparisons see only visible text.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString())

    @Test
    fun aSpecialCourseOpensASectionWhoseVideoMarksItLearnt() {
        val url = ApiServer.start()
        System.setProperty("app.api.url", url)
        SBClient.BASE_API_URL = url
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()

        Router.getLauncher(CourseLauncher::class.java)!!.startCourseSpecialActivity(page, "sc1")
        val special = Robolectric.buildActivity(CourseSpecialActivity::class.java,
            shadowOf(page).nextStartedActivity).setup().visible().get()
        val list = special.findViewById<LinearLayout>(R.id.course_special_root)
        await { list.childCount > 0 }
        assertEquals("四级冲刺专题", special.title)
        assertEquals(listOf("四级冲刺专题", "1/3", "有效期: 2027-06-30", "听力技巧", "已学完", "阅读技巧", "学习",
            "写作模板", "学习", "没有更多课程咯~"), texts(list))

        list.getChildAt(4).performClick() // 阅读技巧
        val open = shadowOf(special).nextStartedActivity
        assertEquals(CourseVideoActivity::class.java.name, open.component!!.className)

        val video = "https://cdn.app.example/course/s2.mp4"
        // The shadow media player is told this url lasts 3000 ms with a 100 ms preparation delay,
        // so playback can reach its end within test time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video)),
            ShadowMediaPlayer.MediaInfo(3000, 100))
        val player = Robolectric.buildActivity(CourseVideoActivity::class.java, open).setup().visible().get()
        val info = player.findViewById<ViewGroup>(R.id.course_video_info_layout_root)
        await { info.childCount > 0 }
        assertEquals("阅读技巧", player.title)
        assertTrue(texts(info).contains("长难句拆分与定位"))

        // The play button; off Wi-Fi the data warning asks first.
        val playButton = (player.findViewById<LinearLayout>(R.id.course_video_layout_root).getChildAt(0) as ViewGroup).getChildAt(3)
        playButton.performClick()
        val warning = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Up to 100 rounds each advance the main looper clock by 500 ms. That is enough virtual
        // time for the 3000 ms video to end and for the learnt update to reach the course list as
        // 2/3.
        for (i in 0 until 100) {
            if (texts(list).contains("2/3")) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(50)
        }

        // Reads back the stub server's learning record for s2; status 2 is the value expected once
        // the video has ended.
        val learnt = OkHttpClient().newCall(Request.Builder().url(url + "api/v2/academy/sections/s2/learning/").build())
            .execute().body!!.string()
        assertEquals("{\"status\":2}", learnt)
        assertEquals(listOf("四级冲刺专题", "2/3", "有效期: 2027-06-30", "听力技巧", "已学完", "阅读技巧", "已学完",
            "写作模板", "学习", "没有更多课程咯~"), texts(list))
    }
}
