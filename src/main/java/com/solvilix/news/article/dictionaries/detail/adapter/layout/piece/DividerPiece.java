/*
 * A non-clickable piece of fixed width whose height is the bar plus a margin of empty space on
 * each side, with the bar drawn in the middle.
 */
package com.solvilix.news.article.dictionaries.detail.adapter.layout.piece;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvilix.tools.text.engine.model.element.LayoutPiece;

/**
 * A line across the page between two blocks of the entry, with space above and below it.
 */
public class DividerPiece extends LayoutPiece {

    private final float width;
    private final float margin;
    private final float thickness;
    private final Paint paint = new Paint();

    public DividerPiece(float width, float margin, float thickness, int color) {
        this.width = width;
        this.margin = margin;
        this.thickness = thickness;
        paint.setColor(color);
        setClickable(false);
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        // For example, margin 8 and thickness 1 give a height of 17, and the bar is drawn from top
        // + 8 to top + 9.
        return 2 * margin + thickness;
    }

    @Override
    public void draw(Canvas canvas, float left, float top) {
        canvas.drawRect(left, top + margin, left + width, top + margin + thickness, paint);
    }
}
