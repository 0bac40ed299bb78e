/*
 * Draws up to two underline strokes for an annotated span: a thin solid line across the outer
 * bounds when underlined is set, then a thicker, round-capped dashed line across only the content
 * width when dashed is set. Both strokes reuse one Path and the caller's paint, and the style
 * values come from the article's annotation style.
 */
package com.solvilix.biz.reading.texas

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import com.solvilix.lib.texas.renderer.RendererContext
import render.RenderCanvas
import paint.StrokePainter
import common.Bounds
import styles.Decoration

internal class AnnotationUnderlineRenderer(
  private val article: RenderConfig,
  private val dashed: Boolean,
  private val underlined: Boolean,
) : Decoration() {

  private val annotationStyle = article.requireAnnotationStyle()
  /**
   * Built once with phase 0 from the style's intervals and shared by every draw call.
   */
  private val dashEffect = DashPathEffect(annotationStyle.dashIntervals, 0f)
  /**
   * Reused between strokes, so it is reset after each one; without the reset the next
   * moveTo/lineTo would add to the old segments.
   */
  private val path = Path()

  override fun draw(
    canvas: RenderCanvas,
    paint: StrokePainter,
    content: Bounds,
    bounds: Bounds,
    context: RendererContext,
  ) {
    // Solid line spanning the outer bounds
    if (underlined) {
      paint.setStyle(Paint.Style.STROKE)
      paint.setStrokeWidth(annotationStyle.thinWidth)
      paint.setColor(annotationStyle.longSentenceLine)
      val y = bounds.bottom - annotationStyle.shadowOffsetX
      path.moveTo(bounds.left, y)
      path.lineTo(bounds.right, y)
      canvas.drawPath(path, paint)
      path.reset()
    }

    // When only the solid line is wanted, the method ends here with the path already reset.
    if (!dashed) return

    // Dashed line spanning only the inner content
    paint.setStyle(Paint.Style.STROKE)
    paint.setStrokeWidth(annotationStyle.thickWidth)
    paint.setColor(annotationStyle.vocabDash)
    paint.setStrokeCap(Paint.Cap.ROUND)
    paint.setPathEffect(dashEffect)
    val y = bounds.bottom - annotationStyle.innerInset
    path.moveTo(content.left, y)
    path.lineTo(content.right, y)
    canvas.drawPath(path, paint)

    // The dash effect and round cap are undone on the caller's paint, since the solid branch above
    // sets neither and relies on finding them cleared.
    paint.setPathEffect(null)
    paint.setStrokeCap(Paint.Cap.BUTT)
    path.reset()
  }
}
