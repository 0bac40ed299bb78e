/*
 * Shows listening papers as rows in a RecyclerView. setItems replaces the whole list and redraws
 * every row. Each bind fills in the title and hint of its row and sets a click listener that sends
 * that paper's id and title.
 */
package com.solvilix.biz.exam.plan.paper.listen.list.components.paperlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import examplan.R

/**
 * Rows of listening papers; a tap hands the paper's id and title to onClick.
 */
class PaperListAdapter(
    private val onClick: (paperId: String, title: String) -> Unit
) : RecyclerView.Adapter<PaperListAdapter.PaperHolder>() {

    /**
     * Holds its own copy of the items, so later changes to the list passed to setItems are not
     * seen until setItems is called again.
     */
    private val mItems = mutableListOf<VModelPaperItem>()

    class PaperHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setItems(items: List<VModelPaperItem>) {
        mItems.clear()
        mItems.addAll(items)
        // Redraws all rows, because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaperHolder =
        PaperHolder(LayoutInflater.from(parent.context).inflate(R.layout.biz_exam_plan_item_paper, parent, false))

    override fun getItemCount(): Int = mItems.size

    override fun onBindViewHolder(holder: PaperHolder, position: Int) {
        val item = mItems[position]
        holder.itemView.findViewById<TextView>(R.id.paper_item_tv_title).text = item.paperTitleLabel
        holder.itemView.findViewById<View>(R.id.paper_item_tv_hint).visibility =
            if (item.paperHintVisible) View.VISIBLE else View.GONE
        // Set again on every bind, so a recycled row always reports the item now bound to it
        // rather than an earlier one.
        holder.itemView.setOnClickListener { onClick(item.paperId, item.paperTitleLabel) }
    }
}
