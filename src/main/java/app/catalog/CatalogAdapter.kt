/*
 * Adapter for catalog rows that writes one shared CatalogTheme into every CatalogItem, nested
 * children included, before the rows are shown. submitList binds the current theme to each
 * incoming item and then hands the list to the base adapter. setCatalog and clearCatalog change
 * the theme, rebind the list the adapter already holds and redraw every row.
 * onCreateItemViewHolder picks the row layout and holder from five fixed view-type numbers.
 */
package app.catalog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.catalog2.CatalogFinishedViewHolder
import app.catalog2.CatalogItemHolder
import app.catalog2.CatalogItemHolderAlt
import app.catalog2.CatalogItemHolderPlain
import app.catalog2.CatalogViewHolder
import app.reading.res.ReadingResourceIds2
import reading.style.CatalogTheme
import recycler.BaseAdapter
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import recycler.ListItem

open class CatalogAdapter(context: Context) : BaseAdapter<CatalogAdapter.ItemListener>(context) {

    interface ItemListener: BaseListAdapter.ItemClickListener {
        fun onSelect(id: String?, title: String?, checked: Boolean)
        fun onItemClick(item: CatalogItem, position: Int)
    }

    private var catalog: CatalogTheme? = null

    /**
     * Items that are not CatalogItem are skipped, and a null list does nothing.
     */
    private fun bindItems(items: List<ListItem>?) {
        items?.forEach { if (it is CatalogItem) bindItem(it, catalog) }
    }

    /**
     * Recurses through children so nested rows get the same theme as their parent, however deep
     * the nesting goes.
     */
    private fun bindItem(item: CatalogItem, catalog: CatalogTheme?) {
        item.catalog = catalog
        item.children?.forEach { bindItem(it, catalog) }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun submitList(newList: List<ListItem>?) {
        // Binding comes first so items already carry the theme when the base adapter shows them.
        bindItems(newList)
        super.submitList(newList)
    }

    override fun onCreateItemViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseViewHolder<out ListItem, out BaseListAdapter.ItemClickListener> {
        // Any view type other than 336 to 340 throws IllegalArgumentException, so every item's
        // viewType must be one of these numbers.
        return when (viewType) {
            338 -> {
                val view = layoutInflater.inflate(ReadingResourceIds2.biz_reading_item_catalog_first, parent, false)
                CatalogViewHolder(view)
            }
            339 -> {
                val view = layoutInflater.inflate(ReadingResourceIds2.biz_reading_item_catalog_second, parent, false)
                CatalogFinishedViewHolder(view)
            }
            340 -> {
                val view = layoutInflater.inflate(ReadingResourceIds2.biz_reading_item_catalog_third, parent, false)
                CatalogItemHolderPlain(view)
            }
            337 -> {
                val view = layoutInflater.inflate(ReadingResourceIds2.biz_reading_item_catalog_simple, parent, false)
                CatalogItemHolder(view)
            }
            336 -> {
                val view = layoutInflater.inflate(ReadingResourceIds2.biz_reading_item_catalog_single_line, parent, false)
                CatalogItemHolderAlt(view)
            }
            else -> throw IllegalArgumentException("Unknown type: $viewType")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearCatalog() {
        this.catalog = null
        bindItems(getItemList())
        // The items are changed in place without a new list, so every row is redrawn to show the
        // new theme.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCatalog(data: CatalogTheme) {
        this.catalog = data
        bindItems(getItemList())
        notifyDataSetChanged()
    }
}
