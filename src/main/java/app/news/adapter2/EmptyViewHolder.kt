/*
 * View holder whose bind does nothing, so the row shows only what its layout inflates.
 */
package app.news.adapter2

import android.view.View
import app.reading.adapter.NoteAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class EmptyViewHolder(itemView: View) : BaseViewHolder<ListItem, NoteAdapter.NoteListener>(itemView) {

    override fun bind(item: ListItem?) {
    }
}
