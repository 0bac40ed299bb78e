/*
 * Renders the past-paper levels into a LinearLayout, one inflated block per level, and sends taps
 * to the lambdas of a Listener filled by the constructor's listener block. render clears the
 * container first, so each call shows exactly the list it is given. The estimate button is wired
 * once in onViewEventTriggered. Any action left unset makes its taps do nothing.
 */
package com.solvilix.biz.exam.plan.paper.home.components.paperhome

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import component.BaseComponent
import examplan.R

/**
 * The past-paper home: per level its paper sets (topic practice), guide video and video analyses,
 * and the score estimate. Each tap goes to the matching callback.
 */
class PaperHomeComponent(
    context: Context,
    container: ViewGroup,
    listener: Listener.() -> Unit
) : BaseComponent<List<VModelPaperHome>>(context, container, R.layout.biz_exam_plan_component_paper_home) {

    /**
     * The listener block runs once, here; every tap reads the current action, so an action set on
     * the Listener later still takes effect.
     */
    private val listeners = Listener().apply(listener)

    override fun onViewEventTriggered() {
        view.findViewById<TextView>(R.id.paper_home_tv_estimate).setOnClickListener {
            listeners.estimateAction?.invoke()
        }
    }

    fun render(levels: List<VModelPaperHome>) {
        val list = view.findViewById<LinearLayout>(R.id.paper_home_levels)
        // Earlier blocks are removed, so a second render replaces the levels instead of appending
        // to them.
        list.removeAllViews()
        for (level in levels) {
            // Inflated against the list for its layout params but not attached, so the addView
            // below adds each block exactly once.
            val block = LayoutInflater.from(context).inflate(R.layout.biz_exam_plan_item_paper_home, list, false)
            block.findViewById<TextView>(R.id.paper_home_tv_level).text = level.levelLabel
            block.findViewById<TextView>(R.id.paper_home_tv_paper_num).apply {
                text = level.paperNumLabel
                // Each listener captures its own level, so a tap reports the values of the block
                // that was tapped.
                setOnClickListener { listeners.paperSetsAction?.invoke(level.levelLabel, level.paperSetsId) }
            }
            block.findViewById<TextView>(R.id.paper_home_tv_video).apply {
                text = level.videoGuideLabel
                setOnClickListener {
                    // Passes, in order, the urls, the covers, the title, the intro as coverTips
                    // and the intro title as coverTitle.
                    listeners.videoAction?.invoke(
                        level.videoUrls, level.coverUrls, level.videoTitle, level.videoIntro, level.videoIntroTitle
                    )
                }
            }
            block.findViewById<TextView>(R.id.paper_home_tv_video_analysis).setOnClickListener {
                // The level label goes out as the title, together with the numeric level.
                listeners.videoAnalysisAction?.invoke(level.levelLabel, level.level)
            }
            list.addView(block)
        }
    }

    /**
     * Each action stays null until its on...Click setter runs, and calling a setter again replaces
     * the action.
     */
    class Listener {
        var paperSetsAction: ((topic: String, paperSetsId: String) -> Unit)? = null
        var videoAction: ((videoUrls: List<String>, coverUrls: List<String>, title: String, coverTips: String, coverTitle: String) -> Unit)? = null
        var estimateAction: (() -> Unit)? = null
        var videoAnalysisAction: ((title: String, level: Int) -> Unit)? = null

        fun onPaperSetsClick(action: (topic: String, paperSetsId: String) -> Unit) {
            paperSetsAction = action
        }

        fun onVideoClick(action: (videoUrls: List<String>, coverUrls: List<String>, title: String, coverTips: String, coverTitle: String) -> Unit) {
            videoAction = action
        }

        fun onEstimateClick(action: () -> Unit) {
            estimateAction = action
        }

        fun onVideoAnalysisClick(action: (title: String, level: Int) -> Unit) {
            videoAnalysisAction = action
        }
    }
}
