/*
 * Builds a bar of fixed 48dp height in code: a square back icon at the start and a single-line
 * title centred across the full width. The page sets the title text, its colour and the back
 * action.
 */
package com.solvilix.biz.conch.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.biz.conch.R

/**
 * 课程页顶部导航栏：左侧返回按钮，居中标题。
 */
class NavBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val backView = ImageView(context)
    private val titleView = TextView(context)
    private var backClick: (() -> Unit)? = null

    init {
        // 48dp converted with the screen density, 144px at density 3, sizes both the square back
        // button and the bar's minimum height.
        val height = (48 * resources.displayMetrics.density).toInt()
        backView.setImageResource(R.drawable.base_icon_back)
        backView.scaleType = ImageView.ScaleType.CENTER
        addView(backView, LayoutParams(height, height, Gravity.START or Gravity.CENTER_VERTICAL))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleView.maxLines = 1
        // The title is centred in the FrameLayout rather than placed after the back button, so it
        // stays centred on the bar.
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        minimumHeight = height
        // Without a listener the back button does nothing.
        backView.setOnClickListener { backClick?.invoke() }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTitleColor(color: Int) {
        titleView.setTextColor(color)
    }

    fun setOnBackClick(listener: () -> Unit) {
        backClick = listener
    }
}
