/*
 * Holds the static empty-state row of the news timeline; binding leaves the view untouched.
 */
package app.news.timeline

import android.view.View
import recycler.BaseViewHolder
import recycler.ListItem

class EmptyViewHolder(itemView: View) :
    BaseViewHolder<ListItem, NewsTimeLineAdapter.NewsTimeLineListener>(itemView) {
    override fun bind(item: ListItem?) = Unit
}
