package com.solvilix.tools.text.engine;

import android.content.Context;

/**
 * Sets the text size and colour of the paints every OmniText layout shares (TextStyles); a layout
 * made after a change measures with the new size.
 */
public class TextEngine {

  private static final TextEngine INSTANCE = new TextEngine();

  private TextStyles.PaintSet paints;
  private float scaledDensity = 1;

  public static TextEngine getInstance() {
    return INSTANCE;
  }

  /** Sets the text size, in sp, on the shared paints of the context's styles. */
  public void applyTextSize(Context context, int textSize) {
    paints = TextStyles.getInstance().getPaintSet(context);
    scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    setTextSize(textSize);
  }

  /** Sets the text size, in sp; before any applyTextSize the paints are not known and stay as they are. */
  public void setTextSize(int textSize) {
    if (paints != null) {
      paints.getPrimaryPaint().setTextSize(textSize * scaledDensity);
      paints.getSecondaryPaint().setTextSize(textSize * scaledDensity);
      paints.getTertiaryPaint().setTextSize(textSize * scaledDensity);
    }
  }

  public void setTextColor(int color) {
    if (paints != null) {
      paints.getPrimaryPaint().setColor(color);
    }
  }
}
