/*
 * Draws a sentence highlight bar on top of the normal sentence-mark rendering. The parent draws
 * first. Then, for SentenceSpan references whose article animation progress is positive, a filled
 * bar in the annotation block color is painted, faded while progress is below 1.
 */
package app.reading.highlight

import android.graphics.Paint
import app.reading.article.ReadingStyle
import com.solvilix.biz.reading.texas.HighlightAnimations
import com.solvilix.biz.reading.texas.SentenceMarkRenderer
import com.solvilix.biz.reading.texas.SentenceSpan
import com.solvilix.lib.texas.renderer.RendererContext
import common.Bounds
import render.RenderCanvas
import paint.StrokePainter

/**
 * 句子高亮渲染器。
 *
 * 在父类绘制完成后，按句子的动画进度在文本底部补绘一块高亮色块。
 */
class HighlightRenderer(
    private val article: ReadingStyle,
    position: Int,
    private val showHighlight: Boolean
) : SentenceMarkRenderer(article, position) {

    private val annotationStyle = article.requireAnnotationStyle()

    override fun draw(
        canvas: RenderCanvas,
        textPaint: StrokePainter,
        inner: Bounds,
        outer: Bounds,
        rendererContext: RendererContext
    ) {
        super.draw(canvas, textPaint, inner, outer, rendererContext)

        if (!showHighlight) return

        val reference = rendererContext.getReference()
        if (reference !is SentenceSpan) return

        val animationProgress = article.getScaleFor(reference)
        if (animationProgress <= 0f) return

        val currentColor = if (animationProgress >= 1f) {
            annotationStyle.consolidateBlock
        } else {
            // Progress 0.25 passes 0.75 to fadeAlpha; at progress 1 or more the block color is
            // used unchanged.
            HighlightAnimations.fadeAlpha(
                annotationStyle.consolidateBlock,
                1f - animationProgress
            )
        }

        // The shared paint is changed only after super.draw, and its color and fill style stay set
        // when draw returns.
        textPaint.setColor(currentColor)
        textPaint.setStyle(Paint.Style.FILL)

        // 色块底边位于外框底部上移 inset 处，高度为 0.7 倍行高。
        val bottom = outer.bottom - annotationStyle.outerInset
        // With outer.bottom 100, outerInset 4 and lineWidth 20, the bar spans from top 82 to
        // bottom 96, between the inner left and right edges.
        val top = bottom - article.lineWidth * 0.7f
        canvas.drawRect(
            inner.left,
            top,
            inner.right,
            bottom,
            textPaint
        )
    }
}
