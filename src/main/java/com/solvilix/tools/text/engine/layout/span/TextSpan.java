package com.solvilix.tools.text.engine.layout.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.solvilix.tools.text.engine.layout.TextLine;

/**
 * A piece of text placed on a TextLine: drawn with its own paint and colour, at x (from the
 * content's left) and y (from its block's top). Plain text takes no tap.
 */
public class TextSpan extends com.solvilix.tools.text.engine.model.element.TextSpan {

  private final TextPaint paint;
  private TextLine parentLine;
  private float x;
  private float y;
  private int color;
  private boolean selected;

  public TextSpan(Context context, String text, TextPaint paint) {
    super(context, text);
    this.paint = paint;
    this.color = paint.getColor();
    setClickable(false);
  }

  public TextPaint getPaint() {
    return paint;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public int getColor() {
    return color;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  public TextLine getParentLine() {
    return parentLine;
  }

  public void setParentLine(TextLine parentLine) {
    this.parentLine = parentLine;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public void setPosition(float x, float y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public float getWidth() {
    return paint.measureText(getText());
  }

  @Override
  public float getHeight() {
    Paint.FontMetrics metrics = paint.getFontMetrics();
    return metrics.descent - metrics.ascent;
  }

  /** The background behind the text, or 0 for none; a selected span is drawn on the text colour's tint. */
  protected int getBackgroundColor() {
    return selected ? (color & 0x00FFFFFF) | 0x33000000 : 0;
  }

  @Override
  public void draw(Canvas canvas, float left, float top) {
    int background = getBackgroundColor();
    if (background != 0) {
      Paint fill = new Paint();
      fill.setColor(background);
      canvas.drawRect(left, top, left + getWidth(), top + getHeight(), fill);
    }
    int old = paint.getColor();
    paint.setColor(color);
    canvas.drawText(getText(), left, top - paint.ascent(), paint);
    paint.setColor(old);
  }
}
