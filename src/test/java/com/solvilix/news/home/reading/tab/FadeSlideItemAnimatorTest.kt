/*
 * Runs a RecyclerView with FadeSlideItemAnimator through removals, inserts and changes, advancing
 * the main looper's clock by 1100 ms after each change so the animations can end. One test uses
 * plain text rows and checks that no row is left at zero height after a view is reused. The other
 * uses ReadingHomeAdapter with check-in rows and checks that the row views are recyclable again
 * and that child counts match the data.
 */
package com.solvilix.news.home.reading.tab

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reading.home.ReadingHomeAdapter
import com.solvilix.news.home.reading.tab.recommend.renderers.CheckinRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A removed row shrinks away, and the row view reused for the next item has its full height. A
 * check-in row is not animated, and is let go at once when it is added, changed or removed.
 */
@RunWith(RobolectricTestRunner::class)
class FadeSlideItemAnimatorTest {

    @Test
    fun aRowViewReusedAfterARemovalIsNotCollapsed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rows = mutableListOf("a", "b", "c")
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.itemAnimator = FadeSlideItemAnimator()
        // A minimal adapter over the mutable rows list, so each change to the data is followed by
        // the matching notify call.
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = rows.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(activity)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = rows[position]
            }
        }
        activity.setContentView(list)
        // Attaching and idling lays out the first three rows before any animation runs.
        ShadowLooper.idleMainLooper()
        rows.removeAt(0)
        list.adapter!!.notifyItemRemoved(0)
        // The clock moves 1100 ms so the removal animation can finish and its view can be
        // recycled.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        rows.add("d")
        // With "a" gone the list is b, c, d, and the new row at index 2 can take the view recycled
        // from the removed row.
        list.adapter!!.notifyItemInserted(2)
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertTrue(list.childCount == 3)
        // A reused view that kept the removal's collapsed state would show a height of 0 here.
        for (i in 0 until list.childCount) assertTrue(list.getChildAt(i).height > 0)
    }

    @Test
    fun checkinRowsAddedChangedOrRemovedLeaveNoStaleView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.itemAnimator = FadeSlideItemAnimator()
        val adapter = ReadingHomeAdapter(activity)
        // Two check-in rows, each built with 12 and a checkinDays value of 3.
        repeat(2) { adapter.items.add(CheckinRenderer.CheckinData(12).also { it.checkinDays = 3 }) }
        list.adapter = adapter
        activity.setContentView(list)
        ShadowLooper.idleMainLooper()

        (adapter.items[0] as CheckinRenderer.CheckinData).checkinDays = 4
        // The change to checkinDays is made in place, so notifyItemChanged is the only signal the
        // animator gets.
        adapter.notifyItemChanged(0)
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertEquals(2, list.childCount)
        // RecyclerView marks a holder not recyclable while it animates, so true here means the
        // animator has released it.
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.isRecyclable)

        adapter.items.removeAt(0)
        adapter.notifyItemRemoved(0)
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        // A single child left means the removed check-in view was detached and not kept behind as
        // a stale view.
        assertEquals(1, list.childCount)

        adapter.items.add(CheckinRenderer.CheckinData(12))
        // The new row is appended at position 1 with the default checkinDays.
        adapter.notifyItemInserted(1)
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.isRecyclable)
    }
}
