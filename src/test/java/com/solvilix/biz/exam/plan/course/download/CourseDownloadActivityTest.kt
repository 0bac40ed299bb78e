/*
 * Tests the course download list, which is backed by Aria's task store; each test clears the store
 * first. The first test opens the screen with a course URL, title and id, which adds one task and
 * lists it. It then switches to edit mode from the menu, checks the row and deletes it, leaving
 * the store empty and the empty label shown. The second test adds the task through a short-lived
 * screen, marks it complete with a real file, and reopens the list without a course. It then
 * follows the row tap into the local player and clicks the player's speed button once.
 */
package com.solvilix.biz.exam.plan.course.download

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arialyy.aria.core.Aria
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.activity.ExamPlanVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The course downloads, as a course video's download item opens them: the course is added and
 * listed, checked ones are deleted in edit mode; a finished one plays in the local video player,
 * whose speed button steps through the speeds.
 */
@RunWith(RobolectricTestRunner::class)
class CourseDownloadActivityTest {

    /**
     * Robolectric doesn't lay out views on its own, so the list is measured and laid out at 1080
     * by 1920 to bind its rows before getChildAt is read; each call repeats this for the current
     * rows.
     */
    private fun list(activity: CourseDownloadActivity): RecyclerView =
        activity.findViewById<RecyclerView>(R.id.widget_download_layout_rv).apply {
            measure(0, 0)
            layout(0, 0, 1080, 1920)
        }

    @Test
    fun addsTheCourseAndDeletesItInEditMode() {
        val app = RuntimeEnvironment.getApplication()
        Aria.tasks().clear()
        val intent = CourseDownloadActivity.buildIntent(app, "https://cdn.app.example/course/course1.mp4", "听力：长对话", "course1")
        val activity = Robolectric.buildActivity(CourseDownloadActivity::class.java, intent).setup().get()

        // Opening with course arguments adds exactly one task to the emptied store.
        assertEquals(1, Aria.tasks().size)
        val item = list(activity).getChildAt(0)
        assertEquals("听力：长对话", item.findViewById<TextView>(R.id.download_item_tv_title).text.toString())

        // The row's check box is checked only after edit mode is entered from the menu.
        shadowOf(activity).clickMenuItem(R.id.download_menu_edit)
        val check = list(activity).getChildAt(0).findViewById<CheckBox>(R.id.download_item_cb)
        assertEquals(View.VISIBLE, check.visibility)
        // The box is set directly, then delete removes the checked rows; with the one row, this
        // empties the store and shows the empty label.
        check.isChecked = true
        activity.findViewById<View>(R.id.widget_download_tv_delete).performClick()
        assertTrue(Aria.tasks().isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.widget_download_tv_empty_label).visibility)
    }

    @Test
    fun aFinishedCoursePlaysInTheLocalPlayer() {
        val app = RuntimeEnvironment.getApplication()
        Aria.tasks().clear()
        val intent = CourseDownloadActivity.buildIntent(app, "https://cdn.app.example/course/course1.mp4", "听力：长对话", "course1")
        // Built and destroyed only for the task it adds on creation, so the task exists before it
        // is marked finished below.
        Robolectric.buildActivity(CourseDownloadActivity::class.java, intent).setup().destroy()
        // Sixteen zero bytes give a real file for the task's download path to point at.
        val file = File(app.cacheDir, "course1.mp4").apply { writeBytes(ByteArray(16)) }
        Aria.tasks()[0].apply {
            isComplete = true
            downloadPath = file.path
        }

        // Without course arguments the screen opens on the task already stored, now finished.
        val activity = Robolectric.buildActivity(CourseDownloadActivity::class.java, CourseDownloadActivity.buildIntent(app)).setup().get()
        list(activity).getChildAt(0).performClick()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(ExamPlanVideoActivity::class.java.name, play.component!!.className)

        // The captured intent launches the player directly, so its title and speed button can be
        // checked.
        val player = Robolectric.buildActivity(ExamPlanVideoActivity::class.java, play).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("听力：长对话", player.title.toString())
        val speed = player.findViewById<ImageView>(R.id.tools_media_exo_speed)
        speed.performClick()
        // One click moves the icon to the level-3 speed drawable; the drawable's source resource
        // id is compared, because drawable objects themselves can't be matched against a resource.
        assertEquals(R.drawable.biz_exam_plan_icon_speed_level3, shadowOf(speed.drawable).createdFromResId)
    }
}
