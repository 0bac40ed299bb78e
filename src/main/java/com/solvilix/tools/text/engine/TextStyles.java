/*
 * Holds one process-wide set of three paints and a line spacing that every layout reads. The
 * paints are made on the first getPaintSet call, at 16sp for that call's context. The same objects
 * are returned afterwards, so changing one paint changes it for every later user.
 */
package com.solvilix.tools.text.engine;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * The paints and line spacing every OmniText layout shares.
 */
public class TextStyles {

  private static final TextStyles INSTANCE = new TextStyles();

  private PaintSet paintSet;
  /**
   * Any negative value means unset and falls back to 4sp.
   */
  private float lineSpacing = -1;

  public static TextStyles getInstance() {
    return INSTANCE;
  }

  public synchronized PaintSet getPaintSet(Context context) {
    // Synchronized so that two first calls cannot build two sets; later contexts do not change the
    // size chosen here.
    if (paintSet == null) {
      float textSize = sp(context, 16);
      paintSet = new PaintSet(newPaint(textSize, 0xFF333333), newPaint(textSize, 0xFF999999),
          newPaint(textSize, 0xFF28B28B));
    }
    return paintSet;
  }

  /** Extra space between lines in pixels; 4sp until set. */
  public float getLineSpacing(Context context) {
    return lineSpacing < 0 ? sp(context, 4) : lineSpacing;
  }

  public void setLineSpacing(Context context, float lineSpacing) {
    this.lineSpacing = lineSpacing;
  }

  private static float sp(Context context, float value) {
    // Converts sp to pixels with the context's display metrics, which include the user's font
    // scale.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
        context.getResources().getDisplayMetrics());
  }

  private static TextPaint newPaint(float textSize, int color) {
    TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    paint.setTextSize(textSize);
    paint.setColor(color);
    return paint;
  }

  public static class PaintSet {

    private final TextPaint primaryPaint;
    private final TextPaint secondaryPaint;
    private final TextPaint tertiaryPaint;

    PaintSet(TextPaint primaryPaint, TextPaint secondaryPaint, TextPaint tertiaryPaint) {
      this.primaryPaint = primaryPaint;
      this.secondaryPaint = secondaryPaint;
      this.tertiaryPaint = tertiaryPaint;
    }

    public TextPaint getPrimaryPaint() {
      return primaryPaint;
    }

    public TextPaint getSecondaryPaint() {
      return secondaryPaint;
    }

    public TextPaint getTertiaryPaint() {
      return tertiaryPaint;
    }
  }
}
