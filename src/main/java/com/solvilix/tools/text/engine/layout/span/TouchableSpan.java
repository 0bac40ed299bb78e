package com.solvilix.tools.text.engine.layout.span;

import android.content.Context;
import android.text.TextPaint;

/**
 * A span that takes taps: the adapter hands it to its click listener.
 */
public class TouchableSpan extends TextSpan {

  public TouchableSpan(Context context, String text, TextPaint paint) {
    super(context, text, paint);
    setClickable(true);
  }
}
