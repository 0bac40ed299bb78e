/*
 * Draws filled backgrounds behind text boxes as a decoration. Marked sentences get a rounded or
 * square fill, selected paragraphs get a wash across the rest of a line, and highlight spans get a
 * short bar near the text bottom. draw runs once per box, and the RendererContext supplies the
 * line, the box index and the tag. The neighbouring tags decide which corners are rounded, so that
 * consecutive boxes join into one shape. One Path and two radius arrays are reused across calls,
 * so each step resets or rewrites them before use, and opacity follows the config's per-span
 * scale.
 */
package com.solvilix.biz.reading.texas;

import android.graphics.Paint;
import android.graphics.Path;

import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.lib.texas.renderer.RendererContext;

import paint.StrokePainter;
import common.Bounds;
import texas.layout.Line;

public class SentenceMarkRenderer extends styles.Decoration {
    private final HighlightColors style;
    private final RenderConfig config;
    private final Path path;
    /**
     * Chooses the highlight bar shape in draw, from 0 to 3; -1 skips the bar.
     */
    private final int position;
    /**
     * Eight radii in Path.addRoundRect order: x and y for top-left, top-right, bottom-right and
     * bottom-left. startRadii rounds only the left corners and endRadii only the right ones.
     */
    private final float[] startRadii;
    private final float[] endRadii;
    /**
     * Corner radius for sentence marks, taken from the style's largePadding.
     */
    private final float radius;
    private final boolean disabled;

    public SentenceMarkRenderer(RenderConfig renderConfig, int position) {
        this.disabled = false;
        this.config = renderConfig;
        this.style = renderConfig.requireAnnotationStyle();
        this.position = position;
        this.path = new Path();
        this.radius = this.style.largePadding;
        float radius = this.style.gap;
        // These gap-based values are always overwritten in draw before any path reads the arrays.
        this.startRadii = new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius};
        this.endRadii = new float[]{0.0f, 0.0f, radius, radius, radius, radius, 0.0f, 0.0f};
    }

    private void log(String message) {
    }

    /**
     * Fills one rounded rectangle from this box's left edge to the end of the line. It runs only
     * for the box at index 0, so the wash is drawn once per line rather than once per word.
     */
    private void drawTrailingMark(render.RenderCanvas canvas, StrokePainter painter, Bounds textBounds, RendererContext context) {
        if (context.getIndex() != 0) {
            return;
        }
        // A scale of zero or less hides the wash. Otherwise fadeAlpha receives 1 - scale, so a
        // scale of 0.25 passes 0.75.
        float scaleFactor = this.config.getScale();
        if (scaleFactor <= 0.0f) {
            return;
        }
        int color = HighlightAnimations.INSTANCE.fadeAlpha(this.style.getNoteParaWash(), 1.0f - scaleFactor);
        // Skips drawing when the faded color's alpha byte, its top eight bits, is zero.
        if ((color >>> 24) == 0) {
            return;
        }
        Line line = context.getLine();
        int index = line.getCount();
        if (index <= 0) {
            return;
        }
        Bounds lastBounds = line.getBox(index - 1).getEndBounds();
        // Using the larger of the two right edges keeps the rectangle at least as wide as this
        // box.
        float right = Math.max(textBounds.right, lastBounds.right);
        painter.setColor(color);
        painter.setStyle(Paint.Style.FILL);
        this.path.reset();
        this.path.addRoundRect(textBounds.left, textBounds.top, right, textBounds.bottom, this.radius, this.radius, Path.Direction.CW);
        canvas.drawPath(this.path, painter);
    }

    /**
     * Returns the tag of the box after the current one on the same line, or null when the current
     * box is last. The path builders read null as a line edge.
     */
    public static Object nextItem(RendererContext rendererContext) {
        Line line = rendererContext.getLine();
        int index = rendererContext.getIndex() + 1;
        if (index < line.getCount()) {
            return line.getBox(index).getTag();
        }
        return null;
    }

    /**
     * Mirror of nextItem: null means the current box opens its line.
     */
    public static Object previousItem(RendererContext rendererContext) {
        Line line = rendererContext.getLine();
        int index = rendererContext.getIndex() - 1;
        if (index >= 0) {
            return line.getBox(index).getTag();
        }
        return null;
    }

    /**
     * Picks the shape for a box in a marked sentence from whether this box and its neighbours
     * count as start or end, as MarkedSentence reports. Square rectangles join boxes inside a run,
     * startRadii rounds where a run opens and endRadii where it closes. Full rounding marks a run
     * that opens and closes on this one box.
     */
    private Path buildSentencePath(MarkedSentence sentence, SentenceSpan span, Bounds currentLineBounds, Bounds textBounds, RendererContext rendererContext) {
        this.path.reset();
        Object previous = previousItem(rendererContext);
        Object next = nextItem(rendererContext);
        String tag = span.sentenceId;
        boolean isStart = isSentenceStart(sentence, tag, span);
        boolean isEnd = isSentenceEnd(sentence, tag, span);
        if (isStart || isEnd) {
            if (isStart && isEnd) {
                // A box that is both start and end stays square when a neighbour also qualifies,
                // so it merges with that neighbour; otherwise it becomes a lone, fully rounded
                // piece.
                if ((isSentenceStart(sentence, tag, previous) && isSentenceEnd(sentence, tag, next)) || isSentenceStart(sentence, tag, previous) || isSentenceEnd(sentence, tag, next)) {
                    log("pre is start or next is end");
                    this.path.addRect(textBounds.left, textBounds.top, (float) Math.ceil(textBounds.right), textBounds.bottom, Path.Direction.CW);
                } else {
                    log("is single");
                    this.path.addRoundRect(textBounds.left, textBounds.top, textBounds.right, textBounds.bottom, this.radius, this.radius, Path.Direction.CW);
                }
            } else if (isStart) {
                if (isSentenceStart(sentence, tag, previous)) {
                    log("pre is start");
                    this.path.addRect(textBounds.left, textBounds.top, (float) Math.ceil(textBounds.right), textBounds.bottom, Path.Direction.CW);
                } else {
                    log("is start");
                    // A start box that is last on its line closes there too, so all four corners
                    // are rounded; otherwise only the left ones are.
                    if (next == null) {
                        this.path.addRoundRect(textBounds.left, textBounds.top, textBounds.right, textBounds.bottom, this.radius, this.radius, Path.Direction.CW);
                    } else if (previous == null) {
                        this.path.addRoundRect(textBounds.left, textBounds.top, textBounds.right, textBounds.bottom, this.startRadii, Path.Direction.CW);
                    } else {
                        this.path.addRoundRect(textBounds.left, textBounds.top, textBounds.right, textBounds.bottom, this.startRadii, Path.Direction.CW);
                    }
                }
            } else if (isSentenceEnd(sentence, tag, next)) {
                log("next is end");
                if (previous == null) {
                    this.path.addRoundRect(textBounds.left, textBounds.top, textBounds.right, textBounds.bottom, this.startRadii, Path.Direction.CW);
                } else {
                    this.path.addRect(textBounds.left, textBounds.top, (float) Math.ceil(textBounds.right), textBounds.bottom, Path.Direction.CW);
                }
            } else {
                log("is end");
                if (previous == null) {
                    this.path.addRoundRect(textBounds.left, textBounds.top, textBounds.right, textBounds.bottom, this.radius, this.radius, Path.Direction.CW);
                } else {
                    this.path.addRoundRect(textBounds.left, textBounds.top, textBounds.right, textBounds.bottom, this.endRadii, Path.Direction.CW);
                }
            }
        } else if (previous == null) {
            this.path.addRoundRect(textBounds.left, textBounds.top, textBounds.right, textBounds.bottom, this.startRadii, Path.Direction.CW);
        } else if (next == null) {
            this.path.addRoundRect(textBounds.left, textBounds.top, textBounds.right, textBounds.bottom, this.endRadii, Path.Direction.CW);
        } else {
            this.path.addRect(textBounds.left, textBounds.top, (float) Math.ceil(textBounds.right), textBounds.bottom, Path.Direction.CW);
        }
        return this.path;
    }

    /**
     * Used when the sentence matches by tag but no MarkedSentence was found, so the shape depends
     * only on the box's place in the line. A box alone on its line gets left rounding only,
     * because the previous check comes first.
     */
    private Path buildSinglePath(SentenceSpan span, Bounds textBounds, RendererContext rendererContext) {
        this.path.reset();
        Object previous = previousItem(rendererContext);
        Object next = nextItem(rendererContext);
        if (previous == null) {
            this.path.addRoundRect(textBounds.left, textBounds.top, textBounds.right, textBounds.bottom, this.startRadii, Path.Direction.CW);
        } else if (next == null) {
            this.path.addRoundRect(textBounds.left, textBounds.top, textBounds.right, textBounds.bottom, this.endRadii, Path.Direction.CW);
        } else {
            this.path.addRect(textBounds.left, textBounds.top, (float) Math.ceil(textBounds.right), textBounds.bottom, Path.Direction.CW);
        }
        return this.path;
    }

    /**
     * False for a null sentence and for any tag that is not a SentenceSpan, including the null
     * returned at line edges, so a line edge never counts as an end.
     */
    private boolean isSentenceEnd(MarkedSentence sentence, String sentenceTag, Object object) {
        return sentence != null && (object instanceof SentenceSpan) && sentence.isEnd(sentenceTag, (SentenceSpan) object);
    }

    private boolean isSentenceStart(MarkedSentence sentence, String sentenceTag, Object object) {
        return sentence != null && (object instanceof SentenceSpan) && sentence.isStart(sentenceTag, (SentenceSpan) object);
    }

    /**
     * A scale of 1 or more returns the color unchanged. Smaller values pass 1 - scale to
     * fadeAlpha, so a scale of 0.6 passes about 0.4.
     */
    protected static int applyAlpha(int color, float scale) {
        if (scale >= 1.0f) {
            return color;
        }
        float alpha = 1.0f - scale;
        return HighlightAnimations.INSTANCE.fadeAlpha(color, alpha);
    }

    @Override
    public void draw(render.RenderCanvas canvas, StrokePainter painter, Bounds currentLineBounds, Bounds textBounds, RendererContext rendererContext) {
        Object span = rendererContext.getTag();
        // Each span gets its own scale from the config. Zero or less hides both the sentence mark
        // and the highlight bar for this box.
        float scale = this.config.getScaleFor(span);
        if (scale <= 0.0f) {
            return;
        }
        // Shrink the bottom while drawing the sentence mark, restored afterwards
        textBounds.bottom -= this.style.smallPadding;
        if (span instanceof SentenceSpan) {
            SentenceSpan sentenceSpan = (SentenceSpan) span;
            String key = sentenceSpan.sentenceId;
            String spanTag = sentenceSpan.paragraphId;
            // The wash is keyed by paragraph id, and drawTrailingMark draws only for the first box
            // on a line.
            if (this.config.isSelectedText(spanTag)) {
                drawTrailingMark(canvas, painter, textBounds, rendererContext);
            }
            MarkedSentence markedSentence = this.config.findMarkedSentence(key, sentenceSpan.start, sentenceSpan.end);
            // A sentence found by id plus start and end gets the neighbour-aware shape. A tag
            // match alone falls back to the position-only shape.
            if (markedSentence != null || this.config.isSentenceTag(spanTag)) {
                painter.setColor(applyAlpha(this.style.getMarkedSentence(), scale));
                painter.setStyle(Paint.Style.FILL);
                // Resets the rounded corners to the sentence radius, because the highlight cases
                // below may have left them at gap on an earlier call.
                this.startRadii[7] = this.radius;
                this.startRadii[6] = this.radius;
                this.startRadii[1] = this.radius;
                this.startRadii[0] = this.radius;
                this.endRadii[5] = this.radius;
                this.endRadii[4] = this.radius;
                this.endRadii[3] = this.radius;
                this.endRadii[2] = this.radius;
                Path sentencePath = markedSentence != null ? buildSentencePath(markedSentence, sentenceSpan, currentLineBounds, textBounds, rendererContext) : buildSinglePath(sentenceSpan, textBounds, rendererContext);
                canvas.drawPath(sentencePath, painter);
            }
        }
        // The caller's bounds object is restored here before the highlight bar measures from its
        // bottom; no return sits between the shrink and this line.
        textBounds.bottom += this.style.smallPadding;
        if (this.position == -1) {
            return;
        }
        if (span instanceof HighlightSpan) {
            painter.setColor(applyAlpha(this.style.getLectureBlock(), scale));
            painter.setStyle(Paint.Style.FILL);
            // The bar sits underlineOffset above the text bottom and is half the base text size
            // tall. With bottom 100, offset 4 and size 20, it spans 86 to 96.
            float bottom = textBounds.bottom - this.style.underlineOffset;
            float top = bottom - (this.config.getBaseTextSize() * 0.5f);
            float gap = this.style.gap;
            this.path.reset();
            // Position 0 spans the full line with every corner rounded. Position 1 runs from the
            // line start to this box with left rounding, and 2 from this box to the line end with
            // right rounding. Position 3 covers just this box with square corners, and other
            // values draw nothing.
            switch (this.position) {
                case 0:
                    this.path.addRoundRect(currentLineBounds.left, top, currentLineBounds.right, bottom, gap, gap, Path.Direction.CW);
                    break;
                case 1:
                    this.startRadii[7] = gap;
                    this.startRadii[6] = gap;
                    this.startRadii[1] = gap;
                    this.startRadii[0] = gap;
                    this.path.addRoundRect(currentLineBounds.left, top, textBounds.right, bottom, this.startRadii, Path.Direction.CW);
                    break;
                case 2:
                    this.endRadii[5] = gap;
                    this.endRadii[4] = gap;
                    this.endRadii[3] = gap;
                    this.endRadii[2] = gap;
                    this.path.addRoundRect(textBounds.left, top, currentLineBounds.right, bottom, this.endRadii, Path.Direction.CW);
                    break;
                case 3:
                    this.path.addRect(textBounds.left, top, (float) Math.ceil(textBounds.right), bottom, Path.Direction.CW);
                    break;
                default:
                    return;
            }
            canvas.drawPath(this.path, painter);
        }
    }
}
