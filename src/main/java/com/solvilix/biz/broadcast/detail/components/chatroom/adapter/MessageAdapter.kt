/*
 * Keeps the chat lines in one list shown from top to bottom and tells RecyclerView which range
 * changed. replaceItems redraws every row, addItems adds rows at the end and prependItems adds
 * rows at index 0. Each row shows the nickname, time and text, with a different bubble for the
 * user's own lines.
 */
package com.solvilix.biz.broadcast.detail.components.chatroom.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import x8.R

/**
 * The chat lines, oldest first: a history page replaces them, older pages go on top, new messages at the bottom.
 */
class MessageAdapter : RecyclerView.Adapter<MessageAdapter.Holder>() {

    private val items = mutableListOf<VModelMessage>()

    fun replaceItems(list: List<VModelMessage>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addItems(list: List<VModelMessage>) {
        // The start is read before adding. With 10 lines and 3 new ones, rows 10 to 12 are
        // reported as inserted.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun prependItems(list: List<VModelMessage>) {
        // The existing lines move down by list.size. The insert notice at 0 lets RecyclerView keep
        // their holders instead of redrawing everything.
        items.addAll(0, list)
        notifyItemRangeInserted(0, list.size)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.biz_broadcast_item_chat_message, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.nickname.text = item.nickname
        holder.time.text = item.time
        holder.content.text = item.content
        holder.content.setBackgroundResource(
            if (item.isMine) R.drawable.tp_icon_broadcast_bg_bubble_mine else R.drawable.tp_icon_broadcast_bg_bubble_student
        )
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val nickname: TextView = view.findViewById(R.id.chat_item_tv_nickname)
        val time: TextView = view.findViewById(R.id.chat_item_tv_time)
        val content: TextView = view.findViewById(R.id.chat_item_tv_content)
    }
}
