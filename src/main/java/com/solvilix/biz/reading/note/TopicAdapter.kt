/*
 * Supplies the note topic list. It keeps UGCTopic items in the base adapter's list and shows each
 * one as a chip labelled with the topic title after a leading "#", so "Travel" becomes "#Travel".
 */
package com.solvilix.biz.reading.note

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.reading.res.ReadingResourceIds2
import app.reading.res.ViewIds
import com.solvilix.biz.reading.model.api.UGCTopic
import recycler.BaseListAdapter

class TopicAdapter(context: Context) : BaseListAdapter<TopicAdapter.TopicViewHolder,
        BaseListAdapter.ItemClickListener, UGCTopic>(context) {

    @SuppressLint("NotifyDataSetChanged")
    override fun replaceItems(list: List<UGCTopic>?) {
        // Refills the base adapter's own list in place rather than swapping in the given list. A
        // null list leaves it empty, and the whole list is then redrawn.
        val items = getItems()
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        // A position with no item is left unbound.
        val tag = getItem(position) ?: return
        holder.getTagNameView().text = "#" + tag.displayTitle
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): TopicViewHolder {
        // The view is not attached to parent here because RecyclerView attaches holder views
        // itself.
        val view = layoutInflater.inflate(ReadingResourceIds2.biz_reading_item_article_note_tag, parent, false)
        return TopicViewHolder(view)
    }

    class TopicViewHolder(itemView: View) :
        BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener>(itemView) {
        private val tagNameView: TextView = findViewById(ViewIds.tv_tag_name)

        fun getTagNameView() = this.tagNameView
    }

}
