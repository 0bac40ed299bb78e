package com.solvilix.biz.base.cview.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The training's progress line: three segments side by side, each as long as its share of the
 * total (done, wrong, still to do), in their own colours over the background colour.
 */
class TrainingProgressbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var lineHeight = 0
    private var bgColor = 0
    private var colors = intArrayOf(0, 0, 0)
    private var counts = intArrayOf(0, 0, 0)

    fun setBarLineHeight(height: Int) {
        lineHeight = height
        requestLayout()
    }

    fun setBgColor(color: Int) {
        bgColor = color
        invalidate()
    }

    /** Colours of the done, wrong and still-to-do segments. */
    fun setProgressColors(completed: Int, error: Int, idle: Int) {
        colors = intArrayOf(completed, error, idle)
        invalidate()
    }

    /** Counts of done, still-to-do and wrong items. */
    fun setProgress(completed: Int, idle: Int, error: Int) {
        counts = intArrayOf(completed, error, idle)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), lineHeight)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(bgColor)
        val total = counts.sum()
        if (total == 0) return
        var left = 0f
        counts.forEachIndexed { i, count ->
            val right = left + width * count / total.toFloat()
            paint.color = colors[i]
            canvas.drawRect(left, 0f, right, height.toFloat(), paint)
            left = right
        }
    }
}
