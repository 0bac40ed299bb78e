/*
 * Draws three fading rings while isAnimating is true. Each frame draws the rings from phase, moves
 * phase on and asks for the next frame, so the drawing loops until the flag turns false.
 */
package com.solvilix.biz.exam.plan.common.cview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * Rings that spread out from the centre while audio plays; still (no rings) when not animating.
 */
class WavesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
        color = Color.parseColor("#FF21BA9B")
    }

    /** 0..1: how far the first ring has spread. */
    private var phase = 0f

    var isAnimating: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        if (!isAnimating) return
        val radius = min(width, height) / 2f
        for (i in 0 until RINGS) {
            // The rings sit a third of a cycle apart; at phase 0.5 their spreads are 0.5, about
            // 0.83 and about 0.17, and a wider ring is fainter.
            val spread = (phase + i.toFloat() / RINGS) % 1f
            paint.alpha = ((1f - spread) * 255).toInt()
            canvas.drawCircle(width / 2f, height / 2f, radius * spread, paint)
        }
        // At 0.01 per frame, one spread cycle takes 100 frames.
        phase = (phase + 0.01f) % 1f
        postInvalidateOnAnimation()
    }

    companion object {
        private const val RINGS = 3
    }
}
