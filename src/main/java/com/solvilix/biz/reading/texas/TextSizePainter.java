/*
 * Text style that paints every box at 72% of the config's base text size in the config's text
 * color; the default base size of 20 gives 14.4.
 */
package com.solvilix.biz.reading.texas;

import androidx.annotation.NonNull;

import texas.layout.TextBox;
import paint.StrokePainter;
import com.solvilix.lib.texas.text.TextStyle;

public class TextSizePainter extends TextStyle {
    private final RenderConfig config;

    public TextSizePainter(RenderConfig config) {

        this.config = config;
    }

    @Override
    public void apply(@NonNull StrokePainter painter, @NonNull TextBox textBox) {
        painter.setTextSize(config.getBaseTextSize() * 0.72f);
        painter.setColor(config.getTextColor());
    }
}
