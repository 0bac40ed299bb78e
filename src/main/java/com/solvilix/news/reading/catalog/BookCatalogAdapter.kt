/*
 * Extends the catalog list adapter so that rows of view type 1 are built as a book-info header,
 * and every other view type falls back to the parent adapter's renderers.
 */
package com.solvilix.news.reading.catalog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.catalog.CatalogAdapter
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.catalog.renderer.BookCatalogBookInfoRenderer
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class BookCatalogAdapter(context: Context) : CatalogAdapter(context) {

    /**
     * One image loader per adapter, shared by every header renderer this adapter creates.
     */
    private val imageLoader: ImageLoader = ImageLoader(context)

    override fun createRenderer(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<out ListItem, *> {
        // Only type 1 gets the header layout. Any other value goes to the parent, so new types
        // must be handled here or there.
        return if (viewType == 1) {
            val view =
                layoutInflater.inflate(R.layout.item_book_catalog_book_info, parent, false)
            BookCatalogBookInfoRenderer(view, imageLoader)
        } else {
            super.createRenderer(layoutInflater, parent, viewType)
        }
    }

    companion object
}
