package com.solvilix.news.article.dictionaries.detail.adapter.layout.piece;

import android.graphics.Canvas;

import com.solvilix.tools.text.engine.model.element.LayoutPiece;

/**
 * Blank space; at the full width it takes a line of its own (a gap between blocks).
 */
public class PlaceholderPiece extends LayoutPiece {

    private final float width;
    private final float height;

    public PlaceholderPiece(float width, float height) {
        this.width = width;
        this.height = height;
        setClickable(false);
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas, float left, float top) {
    }
}
