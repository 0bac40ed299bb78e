package com.solvilix.biz.homework.common.cview.panel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The slide panel a homework page lays over its root: it holds one content view, dragged by the
 * given handle, below the top offset, and tells the page how far it is open (1 is fully open).
 * collapse and close take the panel state to settle to, as SlidePanel.settleToState does.
 */
class SlidePanel2(context: Context, root: ViewGroup) : SlidePanel(context) {

    private var slideListener: SlideListener? = null
    private var expanded = false

    init {
        root.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setOnPanelChangeListener(object : PanelChangeListener {
            override fun onPanelExpanded(panel: View) {
                expanded = true
            }

            override fun onPanelSlide(panel: View, slideOffset: Float) {
                slideListener?.slideAction?.invoke(panel, slideOffset)
            }

            override fun onPanelAnchored(panel: View) {
                expanded = false
            }

            override fun onPanelCollapsed(panel: View) {
                expanded = false
            }
        })
    }

    fun getContainer(): ViewGroup = this

    fun contentContainer(): ViewGroup = this

    fun setContent(content: View, dragHandle: View) = setupViews(content, dragHandle, dragHandle)

    fun setTopOffset(offset: Int) {
        (layoutParams as MarginLayoutParams).topMargin = offset
        requestLayout()
    }

    fun isExpanded(): Boolean = expanded

    fun isOpened(): Boolean = isOpen

    fun collapse(state: Int, anchor: View?) = settleToState(state, anchor)

    fun close(state: Int, anchor: View?) = settleToState(state, anchor)

    fun setOnSlideListener(builder: SlideListener.() -> Unit) {
        slideListener = SlideListener().apply(builder)
    }

    fun setListener(builder: SlideListener.() -> Unit) = setOnSlideListener(builder)

    class SlideListener {
        internal var slideAction: ((View, Float) -> Unit)? = null

        fun onSlide(action: (View, Float) -> Unit) {
            slideAction = action
        }
    }
}
