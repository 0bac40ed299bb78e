/*
 * Shows paper items in a RecyclerView with a vertical LinearLayoutManager and a PaperListAdapter.
 * Items come in through showPaperItems. Taps are forwarded as id and title to the onItemClick
 * callback that the caller sets in its ListenerHolder block.
 */
package com.solvilix.biz.exam.plan.paper.listen.list.components.paperlist

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solvilix.biz.base.ktx.inflate

import component.BaseComponent

import examplan.R

/**
 * 听力试卷的列表组件
 */
class ComponentPaperList(
    context: Context,
    parent: ViewGroup,
    listener: ListenerHolder.() -> Unit
) : BaseComponent<List<VModelPaperItem>>(
    context = context,
    parent = parent,
    root = parent.inflate(R.layout.biz_exam_plan_component_paper_list)
) {

    private lateinit var mAdapter: PaperListAdapter

    /**
     * The caller's block runs once, at construction, to fill in callbacks. If onItemClick stays
     * null, taps do nothing.
     */
    private val listeners = ListenerHolder().apply(listener)

    override fun onViewCreated() {
        val rootView = view
        mAdapter = PaperListAdapter { id, title ->
            listeners.onItemClick?.invoke(id, title)
        }
        rootView.findViewById<RecyclerView>(R.id.paper_list_rv).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = mAdapter
        }
    }

    /**
     * 最终展示的数据
     * @param viewModel
     */
    fun showPaperItems(viewModel: List<VModelPaperItem>) {
        // mAdapter is lateinit, so this must only be called after onViewCreated has assigned it.
        mAdapter.setItems(viewModel)
    }

}
