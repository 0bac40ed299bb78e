/*
 * Hosts the catalog section: a nested vertical list shows catalog entries through CatalogAdapter,
 * and a header shows the entry count. The list's selection changes and taps on the marked button
 * go to the detail callback, which is looked up again at each event.
 */
package com.solvilix.news.reading.detail2.renderer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.solvilix.news.R
import com.solvilix.news.reading.detail2.BookDetailAdapter
import app.catalog.CatalogAdapter
import app.catalog.CatalogItem
import app.ext.ViewVisibilityHelper
import recycler.ListItem
import recycler.BaseViewHolder

class CatalogSectionViewHolder(itemView: View) :
    BaseViewHolder<CatalogSectionViewHolder.CatalogSectionData, BookDetailAdapter.BookDetailCallback>(
        itemView
    ) {
    private val recyclerView: RecyclerView = findViewById(R.id.rv_book_detail_item_catalog)
    private val amountView: TextView = findViewById(R.id.tv_book_detail_catalog_amount)
    private val markedButton: View = findViewById(R.id.tv_book_detail_item_marked_btn)
    private val catalogAdapter = CatalogAdapter(getContext())

    init {
        recyclerView.setHasFixedSize(true)
        (recyclerView.layoutManager as LinearLayoutManager).initialPrefetchItemCount = 5
        recyclerView.setItemViewCacheSize(5)
        recyclerView.isNestedScrollingEnabled = false
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.adapter = catalogAdapter
        catalogAdapter.setListener(object : CatalogAdapter.ItemListener {
            override fun onItemClick(catalogData: CatalogItem, position: Int) {

            }

            // Only selection changes reach the callback, carrying the entry key and the new
            // selected state; both item click overrides do nothing.
            override fun onSelect(key: String?, value: String?, selected: Boolean) {
                listener?.onCatalogItemClick(key, selected)
            }

            override fun onItemClick(position: Int) {}
        })
        markedButton.setOnClickListener { listener?.onCatalogMoreClick() }
    }

    /**
     * The callback is read on each access, so one attached after construction is still used.
     */
    private val listener: BookDetailAdapter.BookDetailCallback?
        private get() = getCallback()

    override fun bind(data: CatalogSectionData) {
        ViewVisibilityHelper.setViewVisibility(markedButton, data.marked)
        // The string resource receives the count as both format arguments; for example, a count of
        // 12 fills both slots with 12.
        amountView.text = getContext()
            .getString(R.string.book_detail_catalog_amount, data.count, data.count)
        catalogAdapter.setData(data.items)
    }

    class CatalogSectionData(index: Int) : IndexedData(index) {
        var items: List<ListItem>? = null
        var count = 0
        var marked = false
    }
}
