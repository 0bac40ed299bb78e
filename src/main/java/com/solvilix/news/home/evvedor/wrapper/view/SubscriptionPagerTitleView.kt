/*
 * Wraps a ColorTransitionPagerTitleView in a FrameLayout and lays a small text tag over the top
 * end corner, hidden until setDotVisible(true) is called. The title sits in an inner wrap-content
 * container centered in this view, and the tag is a sibling of that container in the outer layout.
 * Every pager callback and the color and text setters are passed straight to the inner title view,
 * so selection and color transitions come from it. Only setDotVisible ever changes the tag.
 */
package com.solvilix.news.home.evvedor.wrapper.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solvilix.news.R
import com.solvilix.ui.cview.tab.navigator.titles.ColorTransitionPagerTitleView
import tabunit.DensityUtils
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView

/**
 * Pager title view with an "update" tag shown at its top end corner
 */
class SubscriptionPagerTitleView(context: Context) : FrameLayout(context), PagerTitleView {

    /**
     * Receives every pager state callback and all color and text setters from this wrapper.
     */
    private val titleView: ColorTransitionPagerTitleView
    private val tagView: TextView

    init {

        // The inner container keeps the title centered in this view, apart from the tag, which is
        // added later to the outer layout.
        val innerContainer = FrameLayout(context)
        addView(innerContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })

        titleView = ColorTransitionPagerTitleView(context).apply {
            setPadding(0, 0, 0, 0)
            textSize = 16f
            //字体加粗
            typeface = Typeface.create("sans-serif", Typeface.BOLD)
        }
        // 4dp converted to pixels, used as the title's left and right margin.
        val margin = DensityUtils.dip2px(context, 4.0)
        val titleLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
            leftMargin = margin
            rightMargin = margin
        }
        innerContainer.addView(titleView, titleLayoutParams)


        val tagPadding = DensityUtils.dip2px(context, 4.0)
        // The tag has a fixed 14dp height; its width wraps the text plus the horizontal padding.
        val tagLayoutHeight = DensityUtils.dip2px(context, 14.0)
        tagView = TextView(context).apply {
            text = "更新"
            //字体色
            setTextColor(ContextCompat.getColor(context, R.color.color_home_bottom_bar_tag_color))
            textSize = 8f
            // Dropping the font padding lets the 8sp text center vertically inside the fixed 14dp
            // height.
            includeFontPadding = false
            gravity = Gravity.CENTER

            //背景色
            setBackgroundResource(R.drawable.tag_home_icon_bg)
            setPadding(tagPadding, 0, tagPadding, 0)
            // GONE rather than INVISIBLE, so the hidden tag takes no space in the layout.
            visibility = View.GONE
        }
        val tagLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                tagLayoutHeight).apply {
            gravity = Gravity.TOP or Gravity.END
            // The negative top margin lifts the tag 2dp above this view's top edge.
            topMargin = DensityUtils.dip2px(context, -2.0)
        }
        // The tag is added after the inner container, so it is drawn on top of the title.
        addView(tagView, tagLayoutParams)

    }

    /**
     * The four pager callbacks pass their arguments unchanged to titleView, which handles the
     * selection and transition effects.
     */
    override fun onDeselected(index: Int, totalCount: Int) {
        titleView.onDeselected(index, totalCount)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        titleView.onEnter(index, totalCount, enterPercent, leftToRight)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        titleView.onSelected(index, totalCount)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        titleView.onLeave(index, totalCount, leavePercent, leftToRight)
    }

    /**
     * Despite the name, this only toggles the corner tag.
     */
    fun setDotVisible(visible: Boolean) {
        tagView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setNormalColor(color: Int) {
        titleView.setNormalColor(color)
    }

    fun setSelectedColor(color: Int) {
        titleView.setSelectedColor(color)
    }

    /**
     * Sets only the title text; the tag text stays as set in init.
     */
    fun setText(text: CharSequence?) {
        titleView.text = text
    }
}
