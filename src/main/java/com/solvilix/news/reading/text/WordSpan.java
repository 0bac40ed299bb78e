package com.solvilix.news.reading.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvilix.tools.text.engine.TextStyles;
import com.solvilix.tools.text.engine.model.element.TextItem;

/**
 * A word of the article text; it is drawn in its word's mark colour when it has one.
 */
public class WordSpan extends TextItem {

    private final Paint paint;
    private final Word word;

    public WordSpan(Context context, Word word) {
        super(context, word.text);
        this.paint = TextStyles.getInstance().getPaintSet(context).getPrimaryPaint();
        this.word = word;
    }

    public Word getWord() {
        return word;
    }

    @Override
    public void draw(Canvas canvas, float left, float top) {
        int color = paint.getColor();
        if (word.markColor != 0) {
            paint.setColor(word.markColor);
        }
        super.draw(canvas, left, top);
        paint.setColor(color);
    }

    /**
     * A word's text and its mark colour (0 for none), which changes as the user's matched words arrive.
     */
    public static class Word {

        public final String text;
        public int markColor;

        public Word(String text) {
            this.text = text;
        }
    }
}
