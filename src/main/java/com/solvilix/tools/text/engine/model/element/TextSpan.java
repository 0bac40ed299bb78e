/*
 * Measures and draws one string with the primary paint of the paint set that TextStyles' instance
 * gives for the context. Clickability can be narrowed to spans that hold an ASCII letter.
 */
package com.solvilix.tools.text.engine.model.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.solvilix.tools.text.engine.TextStyles;

/**
 * One word (or one CJK character, or a separator) drawn with the primary paint.
 */
public class TextSpan extends LayoutPiece {

  private final TextStyles.PaintSet paints;
  private final String text;
  private boolean onlyEnglishClickEffect;

  public TextSpan(Context context, String text) {
    // The paint set is fetched once here, but width and height are measured on each call, so they
    // follow the paint's state at that time.
    this.paints = TextStyles.getInstance().getPaintSet(context);
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public void setOnlyEnglishClickEffect(boolean onlyEnglishClickEffect) {
    this.onlyEnglishClickEffect = onlyEnglishClickEffect;
  }

  /**
   * With onlyEnglishClickEffect set, a span without any ASCII letter takes no click.
   */
  @Override
  public boolean isClickable() {
    return super.isClickable() && (!onlyEnglishClickEffect || text.matches(".*[a-zA-Z].*"));
  }

  @Override
  public float getWidth() {
    return paints.getPrimaryPaint().measureText(text);
  }

  @Override
  public float getHeight() {
    Paint.FontMetrics metrics = paints.getPrimaryPaint().getFontMetrics();
    // Ascent is negative, so descent minus ascent is the full height; for example, ascent -20 and
    // descent 5 give 25.
    return metrics.descent - metrics.ascent;
  }

  @Override
  public void draw(Canvas canvas, float left, float top) {
    TextPaint paint = paints.getPrimaryPaint();
    // drawText takes a baseline, so the baseline is placed minus-ascent below top; with top 100
    // and ascent -20, the text sits on y 120.
    canvas.drawText(text, left, top - paint.ascent(), paint);
  }
}
