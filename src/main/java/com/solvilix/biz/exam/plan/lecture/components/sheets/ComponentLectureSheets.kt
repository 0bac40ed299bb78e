/*
 * Lists lecture sheets in a vertical RecyclerView. The listener block runs once at construction to
 * fill SheetsConfig. onViewCreated then builds the adapter that forwards taps to the configured
 * click handler, and submitSheets replaces the adapter's data.
 */
package com.solvilix.biz.exam.plan.lecture.components.sheets

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.base.ktx.ViewSizer
import component.BaseComponent
import res.R

class ComponentLectureSheets(
    context: Context,
    parent: ViewGroup,
    listener: SheetsConfig.() -> Unit
) : BaseComponent<List<VModelLectureSheet>>(
    context = context,
    parent = parent,
    root = ViewSizer.inflate(parent, R.layout.biz_exam_plan_component_lecture_sheets)
) {

    private val config: SheetsConfig = SheetsConfig().apply(listener)

    private lateinit var mAdapter: SheetsAdapter

    override fun onViewCreated() {
        val view = getView()
        // The adapter's second tap argument is ignored, and with no click handler configured a tap
        // does nothing.
        mAdapter = SheetsAdapter { url, _ -> config.sheetClickListener()?.invoke(url) }
        view.findViewById<RecyclerView>(R.id.lecture_sheets_rv).apply {
            layoutManager = LinearLayoutManager(this@ComponentLectureSheets.getContext())
            adapter = mAdapter
        }
    }

    fun submitSheets(viewModel: List<VModelLectureSheet>) {
        mAdapter.setData(viewModel)
    }
}
