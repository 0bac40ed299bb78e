package com.solvilix.biz.conch.task

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.conch.R
import com.solvilix.biz.conch.parts.PartIndexActivity
import com.solvilix.biz.conch.widget.TaskPartCardView
import com.solvilix.biz.phoneme.PhonemeTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Following a course's tasks: the task list opens a task's home, its today card opens the day's
 * four parts, and only parts up to the learner's progress open the part page, which leads on to the
 * part with the task's section for it.
 */
@RunWith(RobolectricTestRunner::class)
class TaskFlowTest {

    private fun awaitStarted(activity: android.app.Activity): Intent {
        var next: Intent? = null
        PhonemeTestSupport.awaitMain { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun theTaskListLeadsThroughTheTaskHomeToTheDaysParts() {
        PhonemeTestSupport.startServer()
        val app = RuntimeEnvironment.getApplication()

        val list = Robolectric.buildActivity(TaskListActivity::class.java, TaskListActivity.createIntent(app, "qgpic")).setup().visible().get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_task_list)
        PhonemeTestSupport.awaitMain { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920); rows.childCount == 2 }
        assertEquals("小王子", rows.getChildAt(0).findViewById<TextView>(R.id.tv_task_title_cn).text.toString())
        rows.getChildAt(0).performClick()
        val home = awaitStarted(list)
        assertEquals(TaskHomeActivity::class.java.name, home.component!!.className)
        assertEquals("t1", home.getStringExtra("taskId"))

        val taskHome = Robolectric.buildActivity(TaskHomeActivity::class.java, home).setup().get()
        val day = taskHome.findViewById<TextView>(R.id.tv_today_day)
        PhonemeTestSupport.awaitMain { day.text.toString() == "Day 1" }
        taskHome.findViewById<android.view.View>(R.id.today_card).performClick()
        val parts = awaitStarted(taskHome)
        assertEquals(TaskPartActivity::class.java.name, parts.component!!.className)

        val taskPart = Robolectric.buildActivity(TaskPartActivity::class.java, parts).setup().get()
        val cards = taskPart.findViewById<LinearLayout>(R.id.cards_container)
        // The seeded progress is 2: two parts done, the third in progress, the last locked.
        PhonemeTestSupport.awaitMain { (cards.getChildAt(2) as TaskPartCardView).status == TaskPartCardView.Status.IN_PROGRESS }
        assertEquals(4, cards.childCount)
        cards.getChildAt(3).performClick()
        PhonemeTestSupport.awaitMain { false }
        assertNull(shadowOf(taskPart).nextStartedActivity)
        cards.getChildAt(2).performClick()
        val index = awaitStarted(taskPart)
        assertEquals(PartIndexActivity::class.java.name, index.component!!.className)
        assertEquals(2, index.getIntExtra("index", -1))

        // the part page leads on to the part with the task's section for it
        val partIndex = Robolectric.buildActivity(PartIndexActivity::class.java, index).setup().get()
        val bar = partIndex.findViewById<android.view.ViewGroup>(R.id.next_audio_bar)
        bar.getChildAt(1).performClick()
        val part = awaitStarted(partIndex)
        assertEquals("n1", part.getStringExtra("sectionId"))
    }
}
