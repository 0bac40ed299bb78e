/*
 * Keeps the items list that the inner adapter binds and every action edits. setItems replaces the
 * list, delete removes the checked items after reporting their ids, and select all checks and
 * reports each one. setSelectable shows or hides only the select-all and delete buttons and sets
 * the flag that blocks item taps; the check boxes follow each item's own isSelectVisible. The
 * callbacks report ids only, and the caller acts on them.
 */
package com.solvilix.biz.exam.plan.common.widget.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.widget.download.model.VModelDownload

/**
 * The download list of the course download screen: each course with its progress; a paused one
 * resumes on its button, a finished one opens on a tap, and in select mode the checked ones are
 * deleted together.
 */
class DownloadWidget(
    context: Context,
    parent: ViewGroup,
    private val onResumeClick: (String) -> Unit,
    private val onDelete: (List<String>) -> Unit,
    private val onItemClick: (String) -> Unit,
    private val onItemCheckedChange: (String, Boolean) -> Unit
) {

    private val items = mutableListOf<VModelDownload>()
    /**
     * With attachToRoot true, inflate returns parent itself, so every root lookup searches the
     * whole parent.
     */
    private val root: View = LayoutInflater.from(context).inflate(R.layout.biz_tp_base_component_download, parent, true)
    private val adapter = Adapter()
    private var selectable = false

    init {
        root.findViewById<RecyclerView>(R.id.widget_download_layout_rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DownloadWidget.adapter
        }
        root.findViewById<View>(R.id.widget_download_tv_delete).setOnClickListener {
            // The ids are taken before the removal, so onDelete gets exactly the items that then
            // leave the list. refresh then shows the empty label if none remain.
            onDelete(items.filter { it.isSelected }.map { it.downloadId })
            items.removeAll { it.isSelected }
            refresh()
        }
        root.findViewById<View>(R.id.widget_download_tv_select_all).setOnClickListener {
            items.forEach {
                it.isSelected = true
                onItemCheckedChange(it.downloadId, true)
            }
            // Rebinds the rows without refresh, since the count is unchanged.
            adapter.notifyDataSetChanged()
        }
        root.findViewById<TextView>(R.id.widget_download_tv_empty_label).setText(R.string.biz_exam_plan_download_empty)
        // Starts out of select mode, with both buttons hidden.
        hideSelectable()
    }

    fun setItems(list: List<VModelDownload>) {
        items.clear()
        items.addAll(list)
        refresh()
    }

    fun showSelectable() = setSelectable(true)

    fun hideSelectable() = setSelectable(false)

    /** A task got a new key (its url was refreshed). */
    fun replaceId(oldId: String, newId: String) {
        // Changes only the stored key, so later callbacks for the item carry newId. No row is
        // rebound.
        items.filter { it.downloadId == oldId }.forEach { it.downloadId = newId }
    }

    private fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
        val visibility = if (selectable) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.widget_download_tv_select_all).visibility = visibility
        root.findViewById<View>(R.id.widget_download_tv_delete).visibility = visibility
    }

    private fun refresh() {
        root.findViewById<View>(R.id.widget_download_tv_empty_label).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        adapter.notifyDataSetChanged()
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.biz_tp_base_item_download, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.download_item_tv_title).text = item.labelTitle
            view.findViewById<TextView>(R.id.download_item_tv_progress).text = item.labelProgress
            view.findViewById<ProgressBar>(R.id.download_item_pb).apply {
                // The Long values are cut to Int for the bar.
                max = item.max.toInt()
                progress = item.progress.toInt()
                visibility = if (item.isFinished) View.GONE else View.VISIBLE
            }
            view.findViewById<ImageView>(R.id.download_item_iv_pause).apply {
                visibility = if (item.isFinished) View.GONE else View.VISIBLE
                setImageResource(if (item.isPaused) R.drawable.biz_exam_plan_icon_controller_play else R.drawable.biz_exam_plan_icon_controller_pause)
                setOnClickListener {
                    // Only a paused item reacts. It is marked started and unpaused, reported, and
                    // its row rebound so the icon turns to pause.
                    if (item.isPaused) {
                        item.isPaused = false
                        item.isStarted = true
                        onResumeClick(item.downloadId)
                        notifyItemChanged(holder.adapterPosition)
                    }
                }
            }
            view.findViewById<CheckBox>(R.id.download_item_cb).apply {
                // The old listener is removed before isChecked is set, so binding a recycled row
                // doesn't report a change for it.
                setOnCheckedChangeListener(null)
                visibility = if (item.isSelectVisible) View.VISIBLE else View.GONE
                isChecked = item.isSelected
                setOnCheckedChangeListener { _, checked -> onItemCheckedChange(item.downloadId, checked) }
            }
            view.setOnClickListener {
                // Taps open only finished items, and never in select mode.
                if (!selectable && item.isFinished) {
                    onItemClick(item.downloadId)
                }
            }
        }
    }
}
