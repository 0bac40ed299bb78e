package com.solvilix.tools.text.engine.model.element;

import android.graphics.Canvas;

/**
 * The smallest thing a layout places: it has a size and draws itself at a position.
 */
public abstract class LayoutPiece {

  private boolean clickable = true;

  public abstract float getWidth();

  public abstract float getHeight();

  public abstract void draw(Canvas canvas, float left, float top);

  public boolean isClickable() {
    return clickable;
  }

  public void setClickable(boolean clickable) {
    this.clickable = clickable;
  }
}
