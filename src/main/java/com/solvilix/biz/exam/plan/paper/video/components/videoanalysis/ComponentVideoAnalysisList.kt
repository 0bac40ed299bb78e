/*
 * Shows a list of video analysis entries in a vertically scrolling RecyclerView and forwards each
 * item click to the caller. The adapter is only created in onViewCreated, so render, which hands
 * the list to that adapter, works only after the view has been created.
 */
package com.solvilix.biz.exam.plan.paper.video.components.videoanalysis

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.base.ktx.inflate
import component.BaseComponent
import res.R

class ComponentVideoAnalysisList(
    context: Context,
    parent: ViewGroup,
    listener: IComponentEvents.() -> Unit
) : BaseComponent<List<VModelVideoAnalysis>>(
    context = context,
    parent = parent,
    root = parent.inflate(R.layout.biz_exam_plan_component_video_analysis),
) {
    private lateinit var mAdapter: VideoAnalysisAdapter
    /**
     * Built once by running the caller's configuration block on a fresh IComponentEvents; if
     * onVideoClick is left unset, clicks are dropped.
     */
    private val callbacks = IComponentEvents().apply(listener)

    override fun onViewCreated() {
        with(getView()) {
            mAdapter = VideoAnalysisAdapter {
                callbacks.onVideoClick?.invoke(it)
            }
            findViewById<RecyclerView>(R.id.video_analysis_list_rv).apply {
                layoutManager = LinearLayoutManager(getContext())
                adapter = mAdapter
            }
        }
    }

    fun render(viewModel: List<VModelVideoAnalysis>) {
        mAdapter.updateData(viewModel)
    }
}
