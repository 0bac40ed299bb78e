/*
 * Holder whose bind ignores its item and which takes no typed listener.
 */
package app.news.adapter2

import android.view.View
import recycler.BaseViewHolder
import recycler.ListItem

class PlaceholderViewHolder(itemView: View) : BaseViewHolder<ListItem, Any?>(itemView) {

    override fun bind(item: ListItem?) {

    }
}
