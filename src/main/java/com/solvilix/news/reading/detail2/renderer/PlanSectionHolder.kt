/*
 * Shows the related plans in a nested RecyclerView backed by PlanCardAdapter. bind passes the
 * item's plans straight to the adapter. A click looks up the plan at the clicked position and
 * sends its detail page URL and title to the BookDetailCallback.
 */
package com.solvilix.news.reading.detail2.renderer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ext.dimenToPixelSize
import com.solvilix.news.R
import com.solvilix.news.home.evvedor.plan.vm.SimplePlan
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.detail2.BookDetailAdapter
import decoration.SpaceItemDecoration
import recycler.BaseViewHolder

class PlanSectionHolder(
    itemView: View,
    imageLoader: ImageLoader
) : BaseViewHolder<PlanSectionHolder.PlanSectionData, BookDetailAdapter.BookDetailCallback>(itemView) {

    private val planRecycler: RecyclerView = findViewById(R.id.rv_book_detail_item_plan)

    private val planAdapter: PlanCardAdapter = PlanCardAdapter(context, imageLoader)

    init {
        // margin8 becomes the left and right padding of the list, and margin6 the gap between
        // cards.
        val spaceWidth: Int = context.dimenToPixelSize(R.dimen.margin8)
        val horizontalPadding: Int = context.dimenToPixelSize(R.dimen.margin6)
        planRecycler.addItemDecoration(
            SpaceItemDecoration(
                spaceWidth = horizontalPadding,
                leftPadding = spaceWidth,
                rightPadding = spaceWidth
            )
        )

        planRecycler.adapter = planAdapter

        // region init event
        planAdapter.setOnItemClickListener { current ->
            onPlanClick(current)
        }
        // endregion
    }

    /**
     * The plan at the clicked position may be null; the callback then gets null for both URL and
     * title.
     */
    private fun onPlanClick(current: Int) {
        val planAdapter = planAdapter
        val current: SimplePlan? = planAdapter.getItem(current)
        val callback = getCallback()
        if (callback != null) {
            callback.onRelatedPlanClick(current?.detailPageUrl, current?.title)
        }
    }

    override fun bind(data: PlanSectionData) {
        // A null plans list is handed to the adapter unchanged.
        planAdapter.setData(data.plans)
    }

    /**
     * Holds the plans for one section; null until it is set.
     */
    class PlanSectionData(type: Int) : IndexedData(type) {
        var plans: List<SimplePlan>? = null
    }
}
