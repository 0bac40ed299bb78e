/*
 * Drives the review list through a real RecyclerView inside a Robolectric activity. A head adapter
 * and a word row adapter are registered with a MultiTypeAdapter by model class, and the list is
 * measured and laid out so that its rows are bound. The test then reads view states and taps
 * views, and each tap must reach the lists captured by the listeners set through
 * configureListener. Last, a WordBookViewHolder is bound to a book model, and its progress text,
 * finish time and word list tap are checked.
 */
package app.review.label

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wordbook.ui.WordBookViewHolder
import com.solvilix.biz.tp.words.cet.review.components.model.ReviewWordHead
import com.solvilix.biz.tp.words.cet.review.components.model.ReviewWordItem
import com.solvilix.biz.tp.words.common.components.wordbook.VModelWordBook
import com.solvilix.news.R
import me.drakeet.multitype.MultiTypeAdapter
import menu.IdRes2
import menu.WordsColorRes
import menu.WordsDrawableRes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The review list of the word plan: a head row whose switch covers the definitions, word rows that
 * show the audio icon only for words with audio and the definition only when uncovered, and tell
 * their listeners about taps. The word book card shows the book's progress.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewWordAdaptersTest {

    @Test
    fun reviewRowsShowWordsAndReportTaps() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before the list creates its rows, so every row inflated later gets an
        // AppCompat theme.
        activity.setTheme(R.style.Theme_AppCompat_Light)
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        // The test reads children 0 to 2 later, so all three rows must be laid out within this
        // fixed size.
        activity.setContentView(list, android.view.ViewGroup.LayoutParams(1080, 1920))

        val toggles = mutableListOf<Boolean>()
        val definitionTaps = mutableListOf<Int>()
        val audioTaps = mutableListOf<Int>()
        val head = ReviewWordHeadAdapter().apply { configureListener { it.onToggle { on -> toggles.add(on) } } }
        val item = ReviewWordItemAdapter().apply {
            configureListener {
                it.onDefinitionClick { index -> definitionTaps.add(index) }
                // Only the position is recorded; the first argument is ignored.
                it.onAudioClick { _, index -> audioTaps.add(index) }
            }
        }
        val adapter = MultiTypeAdapter()
        adapter.register(ReviewWordHead::class.java, head)
        adapter.register(ReviewWordItem::class.java, item)
        // Positions in this list are the indices the listeners report: the head at 0, abandon at 1
        // and cargo at 2. Abandon has an audio url and true as its last argument, and its
        // definition shows. Cargo has no audio and false, and it comes out shaded, as the asserts
        // below check.
        adapter.items = listOf(
            ReviewWordHead(false),
            ReviewWordItem("abandon", ReviewWordItem.AudioData("abandon_us", listOf("https://media.example/abandon.mp3")), "v. 放弃", true),
            ReviewWordItem("cargo", ReviewWordItem.AudioData("", emptyList()), "n. 货物", false)
        )
        list.adapter = adapter
        // Measuring and laying out by hand makes the RecyclerView create and bind its rows at
        // once, without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // Child indices equal adapter positions only because the list has not scrolled; child 0 is
        // the head row.
        val first = list.getChildAt(1)
        val second = list.getChildAt(2)
        assertEquals("abandon", first.findViewById<TextView>(IdRes2.word_item_tv_content).text.toString())
        assertEquals(View.VISIBLE, first.findViewById<ImageView>(IdRes2.word_item_iv_audio).visibility)
        assertEquals(View.VISIBLE, first.findViewById<TextView>(IdRes2.word_item_tv_definition).visibility)
        assertEquals(View.INVISIBLE, first.findViewById<View>(IdRes2.word_item_view_shade).visibility)
        // Cargo has an empty url list, so its audio icon is GONE. Its definition is only
        // INVISIBLE, so it keeps its space while the shade covers it.
        assertEquals(View.GONE, second.findViewById<ImageView>(IdRes2.word_item_iv_audio).visibility)
        assertEquals(View.INVISIBLE, second.findViewById<TextView>(IdRes2.word_item_tv_definition).visibility)
        assertEquals(View.VISIBLE, second.findViewById<View>(IdRes2.word_item_view_shade).visibility)

        // The tap goes to the definition container, not to the text view, and reports cargo's
        // adapter position, 2.
        second.findViewById<FrameLayout>(IdRes2.word_item_layout_definition).performClick()
        first.findViewById<ImageView>(IdRes2.word_item_iv_audio).performClick()
        // One click on the head switch reports the new state, true, exactly once.
        list.getChildAt(0).findViewById<Switch>(IdRes2.word_head_toggle_paraphrase).performClick()
        assertEquals(listOf(2), definitionTaps)
        assertEquals(listOf(1), audioTaps)
        assertEquals(listOf(true), toggles)

        // The card is a standalone holder, created with the list as its parent and bound by hand
        // rather than through the adapter.
        val card = WordBookViewHolder(activity, list)
        var opened = 0
        card.setListener { it.onWordListClick { opened++ } }
        card.bind(VModelWordBook("", "四级核心词", 40, 100, "2026年01月13日",
            WordsDrawableRes.biz_tp_words_bg_gradient_green_3, WordsColorRes.biz_tp_words_color_ffffff))
        // The progress text is built from the model's two numbers, 40 done out of 100.
        assertEquals("已完成：40/100词", card.itemView.findViewById<TextView>(IdRes2.word_book_tv_task_progress).text.toString())
        assertEquals("2026年01月13日", card.itemView.findViewById<TextView>(IdRes2.word_book_tv_finish_time).text.toString())
        card.itemView.findViewById<ImageView>(IdRes2.word_book_iv_words_list).performClick()
        assertEquals(1, opened)
    }
}
