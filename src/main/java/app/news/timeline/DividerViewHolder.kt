/*
 * Holds the static divider row of the news timeline; binding changes nothing.
 */
package app.news.timeline

import android.view.View
import recycler.BaseViewHolder
import recycler.ListItem

class DividerViewHolder(itemView: View) :
    BaseViewHolder<ListItem, NewsTimeLineAdapter.NewsTimeLineListener>(itemView) {

    override fun bind(item: ListItem?) = Unit

}
