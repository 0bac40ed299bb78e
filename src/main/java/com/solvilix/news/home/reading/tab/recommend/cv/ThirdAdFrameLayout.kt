/*
 * Places child views on a light rounded rectangle inset from the frame's edges by dimension
 * resources. The rectangle is painted in onDraw, and FrameLayout draws its children afterwards, so
 * they appear over it. Touch interception and layout are left to FrameLayout unchanged.
 */
package com.solvilix.news.home.reading.tab.recommend.cv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.solvilix.news.R

class ThirdAdFrameLayout(
    context: Context,
    attributeSet: AttributeSet?,
    i: Int = 0
) :
    FrameLayout(context, attributeSet, i) {
    var downX = 0f
    var downY = 0f
    var downTime = 0L
    private val secondBgPaddingTop by lazy { context.resources.getDimension(R.dimen.padding4) }
    private val secondBgPaddingBottom by lazy { context.resources.getDimension(R.dimen.padding4) }
    private val secondBgPaddingStart by lazy { context.resources.getDimension(R.dimen.padding7) }
    private val secondBgPaddingEnd by lazy { context.resources.getDimension(R.dimen.padding7) }
    /**
     * A fixed radius from the width4 dimension; unlike MoreArticleTextView, no layout attribute
     * can change it.
     */
    private val secondBgCornerRadius by lazy { context.resources.getDimension(R.dimen.width4) }
    private val secondBgColor by lazy {
        ResourcesCompat.getColor(
            context.resources,
            R.color.color_f8f9f7,
            null
        )
    }
    private val secondBgPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = secondBgColor } }

    init {
        // A ViewGroup skips onDraw unless told otherwise; the backdrop is painted there.
        setWillNotDraw(false)
    }

    /**
     * super.onDraw is not called because a FrameLayout has nothing of its own to draw here beyond
     * this backdrop.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(
            secondBgPaddingStart,
            secondBgPaddingTop,
            width - secondBgPaddingEnd,
            height - secondBgPaddingBottom,
            secondBgCornerRadius,
            secondBgCornerRadius,
            secondBgPaint
        )
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)


    // The listener is not stored: the getter always returns null and the setter ignores its value.
    var onClickAdListener:OnClickAdListener?
    get() = null
    set(value) {}

    /**
     * Declares no methods; in the code shown, only the property above refers to it.
     */
    interface OnClickAdListener
}
