/*
 * Adjusts a text box's paint after the ColorSpanPainter base has run, taking its typefaces from
 * RenderConfig. Sentence boxes with color index 3 use the config's typeface, and index 2 uses its
 * bold typeface. When the chosen typeface is null, fake bold is switched on instead. Title boxes
 * are resized by grade.
 */
package com.solvilix.biz.reading.texas;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import paint.StrokePainter;
import texas.layout.TextBox;

public class FontStyle extends ColorSpanPainter {
    public FontStyle(RenderConfig config) {
        this(config, 1);
    }

    public FontStyle(RenderConfig config, int colorIndex) {
        super(config, colorIndex);
    }

    @Override
    public void apply(@NonNull StrokePainter painter, @NonNull TextBox box) {
        super.apply(painter, box);
        Object tag = box.getTag();
        if (tag instanceof SentenceSpan) {
            if (this.colorIndex == 3) {
                Typeface bodyTypeface = this.config.getTypeface();
                // Falling back to fake bold keeps the text emphasized when the config supplies no
                // typeface.
                if (bodyTypeface != null) {
                    painter.setTypeface(bodyTypeface);
                } else {
                    painter.setFakeBoldText(true);
                }
            } else if (this.colorIndex == 2) {
                Typeface boldTypeface = this.config.getBoldTypeface();
                if (boldTypeface != null) {
                    painter.setTypeface(boldTypeface);
                } else {
                    painter.setFakeBoldText(true);
                }
            }
        }
        if (tag instanceof TitleSpan) {
            TitleSpan titleSpan = (TitleSpan) tag;
            float defaultSize = this.config.getBaseTextSize();
            // Grade 1 uses 1.5 times the base size and grade 4 uses 1.14. With a base of 18, grade
            // 2 gives 23.94. Other grades leave the base class's size untouched.
            switch (titleSpan.titleGrade) {
                case 1:
                    painter.setTextSize(defaultSize * 1.5f);
                    return;
                case 2:
                    painter.setTextSize(defaultSize * 1.33f);
                    return;
                case 3:
                    painter.setTextSize(defaultSize * 1.24f);
                    return;
                case 4:
                    painter.setTextSize(defaultSize * 1.14f);
                    return;
                default:
                    return;
            }
        }
    }
}
