/*
 * Text style that adjusts only boxes tagged with a SentenceSpan, reading colors and size from the
 * shared RenderConfig.
 */
package com.solvilix.biz.reading.texas;

import androidx.annotation.NonNull;

import texas.layout.TextBox;
import paint.StrokePainter;
import com.solvilix.lib.texas.text.TextStyle;

public class ColorSpanPainter extends TextStyle {
    protected RenderConfig config;
    protected int colorIndex;

    public ColorSpanPainter(RenderConfig config, int colorIndex) {
        this.config = config;
        this.colorIndex = colorIndex;
    }

    @Override
    public void apply(@NonNull StrokePainter painter, @NonNull TextBox textBox) {
        Object span = textBox.getTag();
        if (span instanceof SentenceSpan) {
            SentenceSpan sentenceSpan = (SentenceSpan) span;

            // A hit needs the span to start at or before a stored range start and end after its
            // end; it then sets the color from getPadding.
            if (config.isInRange(sentenceSpan.sentenceId, sentenceSpan.start, sentenceSpan.end)) {
                painter.setColor(config.getPadding());
            }

            // Checked second, so a highlighted title ends with the highlight color even when the
            // range test also matched.
            if (span instanceof TitleSpan && ((TitleSpan) span).highlightedTitle) {
                painter.setColor(config.getHighlightColor());
                painter.setTextSize(config.getTextSize());
            }

        }
    }
}
