package com.solvilix.biz.reading.cview

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Typeface
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

/**
 * Span that redraws its range in a serif face, optionally recoloured, with a dashed line
 * underneath. getSize reports the serif width and copies the serif font metrics into fm so the
 * line height fits that face. draw paints the text at the baseline and the dash 2.5 times
 * underlineOffset below it.
 */
class DashedUnderlineSpan(
  @ColorInt color: Int,
  private val underlineOffset: Float,
  @ColorInt private val textColor: Int?,
  strokeWidth: Float,
  dashIntervals: FloatArray) : ReplacementSpan() {

  private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    setColor(color)
    setStyle(Paint.Style.STROKE)
    setStrokeWidth(strokeWidth)
    setStrokeCap(Paint.Cap.ROUND)
    setPathEffect(
        DashPathEffect(
            dashIntervals, 0f
        )
    )
  }

  private fun createTextPaint(paint: Paint): Paint {
    // Copies the layout paint so its size and other settings carry over while the caller's paint
    // stays unchanged.
    return Paint(paint).apply {
      textColor?.let(this::setColor)
      typeface = Typeface.SERIF
    }
  }

  override fun draw(
    canvas: Canvas,
    text: CharSequence,
    start: Int,
    end: Int,
    x: Float,
    top: Int,
    y: Int,
    bottom: Int,
    paint: Paint) {

    val textPaint = createTextPaint(paint)
    val baseY = y.toFloat()

    canvas.drawText(text, start, end, x, baseY, textPaint)

    val width = textPaint.measureText(text, start, end)

    // For an underlineOffset of 4 the dash sits 10 px below the baseline.
    val lineY = baseY + (underlineOffset * 2.5f)

    canvas.drawLine(x, lineY, x + width, lineY, dashPaint)
  }

  override fun getSize(
    paint: Paint,
    text: CharSequence,
    start: Int,
    end: Int,
    fm: Paint.FontMetricsInt?): Int {
    val textPaint = createTextPaint(paint)
    if (fm != null) {
      textPaint.fontMetricsInt.let {
        fm.top = it.top
        fm.ascent = it.ascent
        fm.descent = it.descent
        fm.bottom = it.bottom
      }
    }

    return textPaint.measureText(text, start, end).roundToInt()
  }
}
