package com.solvilix.biz.phoneme.overview

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.phoneme.data.model.GuideModel
import com.solvilix.biz.phoneme.data.model.Lesson
import com.solvilix.biz.phoneme.data.model.Unit

/**
 * Rows of the overview: the guide first, then each unit's title followed by its lessons. A click on
 * the guide reports null indexes and a null lesson; a click on a lesson reports its unit index and
 * its place among the lessons of all units.
 */
class LessonOverviewAdapter : RecyclerView.Adapter<LessonOverviewAdapter.RowHolder>() {

    private class Row(val title: String, val unitIndex: Int?, val lessonIndex: Int?, val lesson: Lesson?, val clickable: Boolean)

    private val rows = mutableListOf<Row>()
    private var listener: ((Int?, Int?, Lesson?) -> kotlin.Unit)? = null

    fun setOnLessonClickListener(l: (Int?, Int?, Lesson?) -> kotlin.Unit) {
        listener = l
    }

    fun setData(guide: GuideModel, units: List<Unit>) {
        rows.clear()
        rows.add(Row("课程介绍", null, null, null, true))
        var place = 0
        units.forEachIndexed { unitIndex, unit ->
            rows.add(Row(unit.title, unitIndex, null, null, false))
            unit.lessons.forEach { lesson ->
                val label = lesson.phonemes.joinToString(" ") { it.content }
                rows.add(Row(label, unitIndex, place++, lesson, true))
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder = RowHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = rows[position]
        holder.text.text = row.title
        if (row.clickable) {
            holder.text.setOnClickListener { listener?.invoke(row.unitIndex, row.lessonIndex, row.lesson) }
        } else {
            holder.text.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int = rows.size

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
