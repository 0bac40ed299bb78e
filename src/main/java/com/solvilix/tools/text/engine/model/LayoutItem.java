package com.solvilix.tools.text.engine.model;

import android.graphics.Canvas;

import com.solvilix.tools.text.engine.model.element.LayoutPiece;

import java.util.List;

/**
 * A piece placed at a position.
 */
public class LayoutItem {

  private final LayoutPiece piece;
  private float left;
  private final float top;

  public LayoutItem(LayoutPiece piece, float left, float top) {
    this.piece = piece;
    this.left = left;
    this.top = top;
  }

  public LayoutPiece getPiece() {
    return piece;
  }

  public float getLeft() {
    return left;
  }

  public void setLeft(float left) {
    this.left = left;
  }

  public float getTop() {
    return top;
  }

  public float getBottom() {
    return top + piece.getHeight();
  }

  public boolean contains(float x, float y) {
    return x >= left && x < left + piece.getWidth() && y >= top && y < getBottom();
  }

  public void draw(Canvas canvas) {
    piece.draw(canvas, left, top);
  }

  /** The width of a row of items placed left to right: the last item's right edge. */
  static float widthOf(List<LayoutItem> items) {
    if (items.isEmpty()) return 0;
    LayoutItem last = items.get(items.size() - 1);
    return last.getLeft() + last.getPiece().getWidth();
  }

  /** The height of a row of items: the lowest bottom. */
  static float heightOf(List<LayoutItem> items) {
    float height = 0;
    for (LayoutItem item : items) {
      height = Math.max(height, item.getBottom());
    }
    return height;
  }
}
