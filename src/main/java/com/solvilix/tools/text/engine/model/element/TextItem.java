/*
 * Adds a selected flag to a text span. When the span is selected, draw paints a translucent
 * rectangle of the span's size at its position, then lets the span draw the text on top.
 */
package com.solvilix.tools.text.engine.model.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A span of text that can be tapped and shown selected (drawn on a light background).
 */
public class TextItem extends TextSpan {

  private static final Paint SELECTION = new Paint();

  static {
    SELECTION.setColor(0x55FFC107);
  }

  public final String text;
  private boolean selected;

  public TextItem(Context context, String text) {
    super(context, text);
    this.text = text;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  @Override
  public void draw(Canvas canvas, float left, float top) {
    if (selected) {
      // The rectangle is drawn first so the text lands over it, at the same left and top the span
      // uses.
      canvas.drawRect(left, top, left + getWidth(), top + getHeight(), SELECTION);
    }
    super.draw(canvas, left, top);
  }
}
