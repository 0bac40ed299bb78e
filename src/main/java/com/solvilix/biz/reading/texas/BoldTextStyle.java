/*
 * Adjusts a text box's paint after the ColorSpanPainter base has applied its settings. Sentence
 * boxes get a bold typeface when the color index is 2 or 3, and title boxes are enlarged by grade.
 * Both typefaces are built once in the constructor and reused on every apply call.
 */
package com.solvilix.biz.reading.texas;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import paint.StrokePainter;
import texas.layout.TextBox;

public class BoldTextStyle extends ColorSpanPainter {
    private final Typeface boldTypeface;
    private final Typeface mediumTypeface;

    public BoldTextStyle(RenderConfig config) {
        // Defaults the color index to 1, which neither typeface branch in apply matches.
        this(config, 1);
    }

    public BoldTextStyle(RenderConfig config, int colorIndex) {
        super(config, colorIndex);
        this.boldTypeface = Typeface.create("", Typeface.BOLD);
        this.mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    @Override
    public void apply(@NonNull StrokePainter painter, @NonNull TextBox box) {
        super.apply(painter, box);
        Object tag = box.getTag();
        if (tag instanceof SentenceSpan) {
            if (this.colorIndex == 3) {
                painter.setTypeface(this.boldTypeface);
            } else if (this.colorIndex == 2) {
                painter.setTypeface(this.boldTypeface);
            }
        }
        if (tag instanceof TitleSpan) {
            TitleSpan titleSpan = (TitleSpan) tag;
            float defaultSize = this.config.getBaseTextSize();
            // Grades 1 to 4 scale the base size by 1.4 down to 1.1. With a base of 16, grade 1
            // gives 22.4 and grade 4 gives 17.6. Any other grade keeps the size the base class
            // set.
            switch (titleSpan.titleGrade) {
                case 1:
                    painter.setTextSize(defaultSize * 1.4f);
                    return;
                case 2:
                    painter.setTextSize(defaultSize * 1.3f);
                    return;
                case 3:
                    painter.setTextSize(defaultSize * 1.2f);
                    return;
                case 4:
                    painter.setTextSize(defaultSize * 1.1f);
                    return;
                default:
                    return;
            }
        }
    }
}
