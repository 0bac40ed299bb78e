/*
 * Binds nothing: for any ListItem, including null, the view keeps what its layout inflated.
 */
package app.news.adapter2

import android.view.View
import app.reading.adapter.MarkedAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class EmptyHolder(itemView: View) : BaseViewHolder<ListItem, MarkedAdapter.MarkedListener>(itemView) {

    override fun bind(item: ListItem?) {

    }
}
