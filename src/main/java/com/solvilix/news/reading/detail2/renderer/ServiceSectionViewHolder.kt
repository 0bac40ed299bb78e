/*
 * Hosts the services section with a nested list that shows book services through
 * BookServiceAdapter. A clicked cell's position is passed straight to the detail callback. bind
 * pushes the membership flag into the adapter before the service list, so new rows are bound with
 * the current flag.
 */
package com.solvilix.news.reading.detail2.renderer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.reading.model.biz.BookService
import com.solvilix.news.R
import com.solvilix.news.common.readingmodel.biz.Product
import com.solvilix.news.reading.detail2.BookDetailAdapter
import app.ext.dimenToPixelSize
import decoration.SpaceItemDecoration
import recycler.BaseViewHolder

class ServiceSectionViewHolder(itemView: View) :
    BaseViewHolder<ServiceSectionViewHolder.ServiceSectionData, BookDetailAdapter.BookDetailCallback?>(itemView) {

    private val recyclerView: RecyclerView = findViewById(R.id.rv_book_detail_item_service)
    private val serviceAdapter = BookServiceAdapter(getContext())

    init {
        recyclerView.adapter = serviceAdapter
        val hGap = getContext().dimenToPixelSize(R.dimen.margin8)
        val itemGap = getContext().dimenToPixelSize(R.dimen.margin9)
        // margin9 separates the items, and margin8 is passed for both of the remaining spacing
        // arguments.
        recyclerView.addItemDecoration(SpaceItemDecoration(itemGap, hGap, hGap));
        serviceAdapter.setListener { position -> onServiceClicked(position) }
    }

    private fun onServiceClicked(position: Int) {
        // The position is the cell's index within this nested list. With no callback the click is
        // dropped.
        getCallback()?.onServiceClick(position)
    }

    override fun bind(data: ServiceSectionData) {
        serviceAdapter.membership = data.membership
        serviceAdapter.setData(data.services)
    }

    class ServiceSectionData protected constructor() : IndexedData(0) {
        var services: List<Product<BookService>>? = null
        var membership = false
    }
}
