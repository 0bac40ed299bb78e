package com.solvilix.biz.exam.plan.common.guide

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A guide laid over the whole screen: a tap on its anchor runs the guide's action, any tap closes it.
 */
class GuideView {

    private var overlay: View? = null
    private var anchor: View? = null

    fun show(activity: Activity, layoutRes: Int, anchorId: Int, onAnchorClick: () -> Unit) {
        val root = activity.window.decorView as ViewGroup
        val guide = LayoutInflater.from(activity).inflate(layoutRes, root, false)
        guide.setOnClickListener { dismiss() }
        anchor = guide.findViewById<View>(anchorId)?.apply {
            setOnClickListener {
                dismiss()
                onAnchorClick()
            }
        }
        root.addView(guide, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = guide
    }

    /**
     * Puts the anchor at x from the right edge and centres it vertically on y.
     */
    fun setPosition(x: Int, y: Int) {
        val view = anchor ?: return
        view.post {
            view.x = ((view.parent as View).width - view.width - x).toFloat()
            view.y = (y - view.height / 2).toFloat()
        }
    }

    fun dismiss() {
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
    }
}
