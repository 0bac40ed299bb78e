package com.solvilix.tools.text.engine.layout.span;

import android.content.Context;
import android.text.TextPaint;

/**
 * Text that opens a web address when tapped.
 */
public class LinkSpan extends TouchableSpan {

  private final String url;

  public LinkSpan(Context context, String text, TextPaint paint, String url) {
    super(context, text, paint);
    this.url = url;
  }

  public String getUrl() {
    return url;
  }
}
