/*
 * Opens the note list for a book header and for an article header, then waits for the background
 * loads with a polling helper. That helper also lays out the window, so RecyclerView rows exist to
 * inspect and click. The book test checks the header and first note, then likes the note. It waits
 * for both the success toast and the updated count. The article test checks its note and that the
 * header row opens the article.
 */
package com.solvilix.news.records.detail2.note

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.base.android.AppHolder
import com.solvilix.base.http.SBClient
import com.solvilix.news.R
import com.solvilix.news.article.news.NewsArticleWebActivity
import com.solvilix.news.misc.cview.loading.LoadingRecyclerViewEx
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.ApiServer

/**
 * Others' notes on a book or a news article: NoteDetailActivity.createIntent with the header data
 * lists the header and the notes (book notes paged from reading/user/books/{id}/notes, article
 * notes from news/articles/{id}/notes); a like votes the note, the article header opens the article.
 */
@RunWith(RobolectricTestRunner::class)
class NoteDetailActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The system property and the client base URL are both pointed at the started server.
            val url = ApiServer.start()
            System.setProperty("app.api.url", url)
            SBClient.BASE_API_URL = url
        }
    }

    /**
     * Returns the activity with its inner RecyclerView, so tests can destructure both from one
     * call.
     */
    private fun open(header: NoteHeaderData): Pair<NoteDetailActivity, RecyclerView> {
        AppHolder.init(RuntimeEnvironment.getApplication())
        val intent = NoteDetailActivity.createIntent(RuntimeEnvironment.getApplication(), header)
        val activity = Robolectric.buildActivity(NoteDetailActivity::class.java, intent).setup().get()
        // LoadingRecyclerViewEx wraps the list; its view property is the RecyclerView that holds
        // the adapter.
        val list = activity.findViewById<LoadingRecyclerViewEx>(R.id.rv_note_content).view
        return activity to list
    }

    /**
     * Polls up to 200 times, about five seconds. Each pass gives background requests time to
     * finish, runs main-looper tasks, and then measures and lays out the window at 1080×2000.
     * Without the layout, RecyclerView never creates rows and findViewHolderForAdapterPosition
     * stays null.
     */
    private fun settle(activity: NoteDetailActivity, done: () -> Boolean) {
        val root = activity.window.decorView
        var i = 0
        // done() is checked only after the count test, so it runs at most 200 times and the loop
        // stops as soon as it is true.
        while (i++ < 200 && !done()) {
            Thread.sleep(25)
            ShadowLooper.idleMainLooper()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 2000)
        }
    }

    @Test
    fun listsABooksNotesAndALikeVotesTheNote() {
        val (activity, list) = open(NoteHeaderData().apply {
            // The book header with noteCount 2 should yield the header plus two note rows.
            id = "bk1"; isBook = true; title = "小王子"; subtitle = "The Little Prince"; noteCount = 2
        })
        // Waiting for a bound row at position 1 as well as the count ensures the first note's view
        // exists before it is read.
        settle(activity) { list.adapter!!.itemCount == 3 && list.findViewHolderForAdapterPosition(1) != null }

        assertEquals(3, list.adapter!!.itemCount)
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("小王子", header.findViewById<TextView>(R.id.tv_note_header_title).text.toString())
        val note = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Row 0 is the header, so the first note is at adapter position 1.
        assertEquals("玫瑰让人学会了责任。", note.findViewById<TextView>(R.id.tv_note_content).text.toString())
        // The note starts with 4 votes.
        assertEquals("4", note.findViewById<TextView>(R.id.tv_note_vote).text.toString())

        note.findViewById<View>(R.id.tv_note_vote).performClick()
        // Settles twice: first until the success toast appears, then until the row is rebound
        // showing 5.
        settle(activity) { ShadowToast.getTextOfLatestToast() == "点赞成功" }
        settle(activity) {
            // The view holder is fetched again because rebinding may replace the row view read
            // before the click.
            list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.tv_note_vote)?.text?.toString() == "5"
        }
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast())
        val voted = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_note_vote)
        assertEquals("5", voted.text.toString())
        // Voting also marks the vote view as selected.
        assertEquals(true, voted.isSelected)
    }

    @Test
    fun listsAnArticlesNotesAndTheHeaderOpensTheArticle() {
        val (activity, list) = open(NoteHeaderData().apply {
            id = "a1001"; isBook = false; title = "Night library"; noteCount = 1
        })
        // The article header with one note should yield two rows: the header and the note.
        settle(activity) { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }

        assertEquals(2, list.adapter!!.itemCount)
        val note = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("这段写得很清楚。", note.findViewById<TextView>(R.id.tv_note_content).text.toString())

        // Clicking the header row starts the article web activity.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertNotNull(next)
        assertEquals(NewsArticleWebActivity::class.java.name, next.component!!.className)
    }
}
