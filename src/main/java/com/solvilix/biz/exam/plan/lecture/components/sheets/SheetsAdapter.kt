/*
 * RecyclerView adapter over its own list of handouts: setData replaces all items and redraws every
 * row, and each bound row wires its tap to onClick.
 */
package com.solvilix.biz.exam.plan.lecture.components.sheets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import res.R

/**
 * Lists the handouts; a tap hands the first url of the handout and its position to onClick.
 */
class SheetsAdapter(
    private val onClick: (String, Int) -> Unit
) : RecyclerView.Adapter<SheetsAdapter.SheetHolder>() {

    /**
     * Kept separately from the caller's list, so later changes to that list show only after
     * another setData.
     */
    private val mItems = mutableListOf<VModelLectureSheet>()

    class SheetHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setData(items: List<VModelLectureSheet>) {
        mItems.clear()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SheetHolder =
        SheetHolder(LayoutInflater.from(parent.context).inflate(R.layout.biz_exam_plan_item_lecture_sheet, parent, false))

    override fun getItemCount(): Int = mItems.size

    override fun onBindViewHolder(holder: SheetHolder, position: Int) {
        val item = mItems[position]
        holder.itemView.findViewById<TextView>(R.id.lecture_sheet_tv_title).apply {
            text = item.title
            // The title icon is drawn to the left of the text at its intrinsic size.
            setCompoundDrawablesWithIntrinsicBounds(item.titleIcon, null, null, null)
        }
        holder.itemView.setOnClickListener {
            // A handout with no urls ignores taps. The position is read at tap time through
            // adapterPosition, so it follows any moves since the row was bound.
            item.urls.firstOrNull()?.let { url -> onClick(url, holder.adapterPosition) }
        }
    }
}
