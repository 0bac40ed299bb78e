/*
 * Draws a circular track and a progress arc, and turns touches into progress. onTouchEvent reports
 * the start of a drag, then each down or move goes through seekTo, which sets progress from the
 * touch angle and tells the listener. Up or cancel reports the end. The max and progress setters
 * clamp their values and redraw.
 */
package com.solvilix.biz.exam.plan.common.cview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.min

/**
 * A round seek bar: a circle track with the progress drawn as an arc from the top, clockwise.
 * Dragging along the circle moves the progress and tells the listener (fromUser true).
 */
class CircleSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnSeekBarChangeListener {
        fun onProgressChanged(seekBar: CircleSeekBar?, progress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: CircleSeekBar?)
        fun onStopTrackingTouch(seekBar: CircleSeekBar?)
    }

    /**
     * 4dp in pixels. It is used both as the stroke width and as the inset that keeps the round
     * stroke inside the view.
     */
    private val strokeWidth = 4 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleSeekBar.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()
    private var listener: OnSeekBarChangeListener? = null

    var circleColor: Int = Color.LTGRAY
        set(value) { field = value; invalidate() }

    var circleProgressColor: Int = Color.GREEN
        set(value) { field = value; invalidate() }

    /**
     * Zero or negative becomes 1, so the divisions in onDraw and seekTo never divide by zero.
     */
    var max: Int = 100
        set(value) { field = if (value > 0) value else 1; invalidate() }

    var progress: Int = 0
        set(value) { field = value.coerceIn(0, max); invalidate() }

    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is centred on the path, so shrinking by its width keeps it inside the view. A
        // view too small to draw skips drawing.
        val size = min(width, height) - strokeWidth
        if (size <= 0) return
        val left = (width - size) / 2f
        val top = (height - size) / 2f
        bounds.set(left, top, left + size, top + size)
        paint.color = circleColor
        canvas.drawArc(bounds, 0f, 360f, false, paint)
        paint.color = circleProgressColor
        // -90 degrees is the top; e.g. progress 25 of 100 sweeps 90 degrees, ending at the right.
        canvas.drawArc(bounds, -90f, 360f * progress / max, false, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking the drag over.
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this)
                seekTo(event)
            }
            MotionEvent.ACTION_MOVE -> seekTo(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onStopTrackingTouch(this)
        }
        // Consumes every event so the move and up events keep coming.
        return true
    }

    /** The angle of the touch from the top, clockwise, gives the share of max. */
    private fun seekTo(event: MotionEvent) {
        val dx = event.x - width / 2f
        val dy = event.y - height / 2f
        // atan2(dx, -dy) is 0 at the top and grows clockwise. A touch straight right gives 90
        // degrees, so progress 25 of 100; straight left gives -90, raised to 270, so 75.
        var degrees = Math.toDegrees(atan2(dx.toDouble(), -dy.toDouble()))
        if (degrees < 0) degrees += 360.0
        progress = (max * degrees / 360.0).toInt()
        listener?.onProgressChanged(this, progress, true)
    }
}
