package com.solvilix.news.reading.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A word inside an annotated phrase of its sentence; the phrase is its note, and the word is drawn
 * underlined.
 */
public class NoteSpan extends WordSpan {

    public final String note;
    private final Paint underline = new Paint();

    public NoteSpan(Context context, Word word, String note) {
        super(context, word);
        this.note = note;
        underline.setColor(0xFF28B28B);
    }

    @Override
    public void draw(Canvas canvas, float left, float top) {
        super.draw(canvas, left, top);
        canvas.drawRect(left, top + getHeight() - 2, left + getWidth(), top + getHeight(), underline);
    }
}
