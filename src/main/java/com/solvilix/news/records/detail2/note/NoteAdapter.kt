/*
 * Displays the rows of a note detail list in a RecyclerView. setData replaces every row and
 * addData appends rows. Each row's item type picks its layout, and its class picks how it is
 * bound: a NewsNoteItem, HeaderItem included since it extends it, fills the header views, and a
 * NoteItem fills the note views. Clicks go to one ItemListener as adapter positions, which the
 * caller can turn back into rows with getItem.
 */
package com.solvilix.news.records.detail2.note

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.news.R
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.records.detail2.note.item.news.NewsNoteItem
import com.solvilix.news.records.detail2.note.item.note.NoteItem
import recycler.ListItem

/**
 * Rows of the note detail screen: a book header (HeaderItem) or an article header (NewsNoteItem),
 * then the notes (NoteItem) with their paragraph, vote count, like and edit buttons.
 */
class NoteAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<ListItem>()
    private var listener: ItemListener? = null
    private val imageLoader = ImageLoader(context)

    fun setListener(listener: ItemListener) {
        this.listener = listener
    }

    /**
     * Returns null for any position outside the list, so a reported click position can be checked
     * before it is used.
     */
    fun getItem(position: Int): ListItem? = items.getOrNull(position)

    fun setData(data: List<ListItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Only the new range is announced, so rows already on screen are not rebound.
     */
    fun addData(data: List<ListItem>) {
        val start = items.size
        items.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 3 is the only type given the note layout, and every other type gets the header
        // layout. A NoteItem must therefore carry type 3, and a header row any other type, or its
        // bind looks up views from the other layout.
        val layout = if (viewType == 3) R.layout.item_note_detail_note else R.layout.item_note_detail_header
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Matches on the item's class: HeaderItem is a NewsNoteItem and takes the first branch,
        // and a row of any other class is left unbound.
        when (val item = items[position]) {
            is NewsNoteItem -> bindHeader(holder, item.title, item.subtitle, item.imageUrls, item.noteCount)
            is NoteItem -> {
                view.findViewById<TextView>(R.id.tv_note_paragraph).text = item.paragraphContent
                view.findViewById<TextView>(R.id.tv_note_content).text = item.content
                val vote = view.findViewById<TextView>(R.id.tv_note_vote)
                vote.text = item.voteAmount.toString()
                vote.isSelected = item.isVoted
                // Listeners are set again on every bind because holders are recycled. They read
                // adapterPosition when the click happens rather than the position bound here, so
                // the listener gets the row's current position.
                vote.setOnClickListener { listener?.onLikeClicked(holder.adapterPosition) }
                view.findViewById<View>(R.id.tv_note_edit).setOnClickListener { listener?.onEditClicked(holder.adapterPosition) }
                view.setOnClickListener { listener?.onItemClicked(holder.adapterPosition) }
            }
        }
    }

    private fun bindHeader(holder: RecyclerView.ViewHolder, title: String?, subtitle: String?,
                           imageUrls: List<String>?, noteCount: Int) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_note_header_title).text = title
        view.findViewById<TextView>(R.id.tv_note_header_subtitle).text = subtitle
        // For a count of 5 this shows the number 5 followed by the note label.
        view.findViewById<TextView>(R.id.tv_note_header_count).text = "${noteCount}条笔记"
        imageLoader.loadFirstUrl(imageUrls).into(view.findViewById<ImageView>(R.id.iv_note_header_cover))
        view.setOnClickListener { listener?.onHeaderClicked(holder.adapterPosition) }
    }

    interface ItemListener {
        fun onHeaderClicked(pos: Int)

        fun onItemClicked(pos: Int)

        fun onLikeClicked(pos: Int)

        fun onEditClicked(pos: Int)
    }
}
