/*
 * Paints a filled rounded rectangle behind a TextView's text, inset from each edge by dimension
 * resources, then lets the normal text drawing run on top. The corner radius is read once from the
 * styled attributes at construction. The insets, color and paint are resolved lazily on the first
 * draw and reused after that.
 */
package com.solvilix.news.home.reading.tab.recommend.cv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.ui.attrs.StyleableAttrs
import com.solvilix.news.R

/**
 * @description 获取更多内容引导的TextView
 */
class MoreArticleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var cornerRadius: Float

    private val secondBgPaddingTop by lazy { context.resources.getDimension(R.dimen.padding3) }
    private val secondBgPaddingBottom by lazy { context.resources.getDimension(R.dimen.padding6) }
    private val secondBgPaddingStart by lazy { context.resources.getDimension(R.dimen.padding7) }
    private val secondBgPaddingEnd by lazy { context.resources.getDimension(R.dimen.padding7) }
    private val secondBgColor by lazy {
        ResourcesCompat.getColor(
            context.resources,
            R.color.color_f6f6f6_353535,
            null
        )
    }
    private val secondBgPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = secondBgColor } }

    init {
        // Only index 0 of the styleable array is read; if the layout leaves it unset, the width11
        // dimension is used. The TypedArray is recycled right away because Android pools these
        // objects.
        val array = context.obtainStyledAttributes(attrs, StyleableAttrs.MoreArticleTextView)
        cornerRadius =
            array.getDimension(0, context.resources.getDimension(R.dimen.width11))
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(
            secondBgPaddingStart,
            secondBgPaddingTop,
            width - secondBgPaddingEnd,
            height - secondBgPaddingBottom,
            cornerRadius,
            cornerRadius,
            secondBgPaint
        )
        // Runs after the backdrop so the text lands on top of it; swapping the two calls would
        // paint the rectangle over the text.
        super.onDraw(canvas)
    }
}
