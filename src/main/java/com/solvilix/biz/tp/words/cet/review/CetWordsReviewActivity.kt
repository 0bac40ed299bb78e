/*
 * Shows the review words of one CET plan in a RecyclerView whose first row is a head with a
 * cover-all switch. onCreate fetches the word list once and appends it after the head. The head's
 * switch and a tap on a word's definition change the visible flags in the shared items list and
 * refresh the adapter. The head's flag also decides whether words that arrive later start shown or
 * covered.
 */
package com.solvilix.biz.tp.words.cet.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.review.label.ReviewWordHeadAdapter
import app.review.label.ReviewWordItemAdapter
import com.solvilix.base.http.SBClient
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.tp.words.cet.review.components.model.ReviewWordHead
import com.solvilix.biz.tp.words.cet.review.components.model.ReviewWordItem
import errors.ErrorHandler.handle
import me.drakeet.multitype.MultiTypeAdapter
import menu.IdRes2
import menu.LayoutRes2
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

/**
 * Review of the words the CET word task added yesterday: each word with its definition covered
 * until tapped, and a switch on top that covers or shows them all.
 */
class CetWordsReviewActivity : BizActivity() {

    /**
     * This Retrofit service is created from SBClient's v3 client in onCreate.
     */
    private interface ReviewApi {
        @GET("tpfoundation/cet/plans/{plan_id}/review_words")
        fun fetchReviewWords(@Path("plan_id") planId: String): Observable<List<ReviewWordItem>>
    }

    private val head = ReviewWordHead()
    /**
     * Index 0 always holds the head, so words sit at adapter positions from 1 on.
     */
    private val items = mutableListOf<Any>(head)
    private val adapter = MultiTypeAdapter(items)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.biz_tp_words_component_recyclerview)
        title = ""
        adapter.register(ReviewWordHead::class.java, ReviewWordHeadAdapter().apply {
            // The switch reports whether definitions are hidden, so the flag is inverted into the
            // visible flag that showAllDefinitions takes.
            configureListener { it.onToggle { hidden -> showAllDefinitions(!hidden) } }
        })
        adapter.register(ReviewWordItem::class.java, ReviewWordItemAdapter().apply {
            configureListener { it.onDefinitionClick { index -> toggleDefinition(index) } }
        })
        findViewById<RecyclerView>(IdRes2.component_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@CetWordsReviewActivity)
            adapter = this@CetWordsReviewActivity.adapter
        }
        // A missing plan id becomes an empty string and is still sent in the path.
        val planId = intent.getStringExtra(KEY_PLAN_ID) ?: ""
        // Each fetched word is copied with its visible flag taken from the head, so words that
        // arrive after the switch was used follow it. Errors go to the shared error handler.
        SBClient.getInstanceV3(this).client.create(ReviewApi::class.java).fetchReviewWords(planId)
            .bindLifecycle(this)
            .subscribeSafely(onNext = { words ->
                items.addAll(words.map { it.copy(isDefinitionVisible = !head.isHiddenDefinition) })
                adapter.notifyDataSetChanged()
            }, onError = { handle(it) })
    }

    private fun showAllDefinitions(visible: Boolean) {
        head.isHiddenDefinition = !visible
        // The flags are changed in place on the items, so a full data-set refresh is needed to
        // redraw every row.
        items.filterIsInstance<ReviewWordItem>().forEach { it.isDefinitionVisible = visible }
        adapter.notifyDataSetChanged()
    }

    /**
     * index is an adapter position; getOrNull and the cast ignore the head at position 0 and
     * positions past the list. Example: with [head, a, b], index 2 flips b only.
     */
    private fun toggleDefinition(index: Int) {
        (items.getOrNull(index) as? ReviewWordItem)?.let {
            it.isDefinitionVisible = !it.isDefinitionVisible
            adapter.notifyItemChanged(index)
        }
    }

    companion object {
        private const val KEY_PLAN_ID = "key_plan_id"

        fun createIntent(context: Context, planId: String): Intent =
            Intent(context, CetWordsReviewActivity::class.java).putExtra(KEY_PLAN_ID, planId)
    }
}
