/*
 * Keeps its own copy of the task records and binds each one to a three-text row inflated from a
 * layout. The page calls updateTasks to replace the whole list, and setOnTaskClickListener to
 * receive taps, which pass the tapped record back.
 */
package com.solvilix.biz.conch.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.conch.R
import com.solvilix.biz.conch.api.model.TaskRecord

/** Rows of the task list: Chinese and English title and whether the task is learnt; a tap hands the task on. */
class TaskAdapter : RecyclerView.Adapter<TaskAdapter.TaskHolder>() {

    private val tasks = mutableListOf<TaskRecord>()
    private var onTaskClick: ((TaskRecord) -> Unit)? = null

    fun setOnTaskClickListener(listener: (TaskRecord) -> Unit) {
        onTaskClick = listener
    }

    fun updateTasks(list: List<TaskRecord>) {
        tasks.clear()
        tasks.addAll(list)
        // The list is replaced wholesale, so every row is rebound; old and new records are not
        // compared.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskHolder =
        TaskHolder(LayoutInflater.from(parent.context).inflate(R.layout.conch_item_task, parent, false))

    override fun onBindViewHolder(holder: TaskHolder, position: Int) {
        val task = tasks[position]
        holder.titleCn.text = task.titleCn
        holder.titleEn.text = task.titleEn
        // Only a learnStatus of exactly 1 counts as completed; any other value, such as 0 or 2,
        // shows as not completed.
        holder.status.text = if (task.learnStatus == 1) "已完成" else "未完成"
        holder.itemView.setOnClickListener { onTaskClick?.invoke(task) }
    }

    override fun getItemCount(): Int = tasks.size

    class TaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleCn: TextView = itemView.findViewById(R.id.tv_task_title_cn)
        val titleEn: TextView = itemView.findViewById(R.id.tv_task_title_en)
        val status: TextView = itemView.findViewById(R.id.tv_task_status)
    }
}
