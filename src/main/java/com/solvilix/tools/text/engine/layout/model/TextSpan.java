package com.solvilix.tools.text.engine.layout.model;

/**
 * A word placed on a page, with the top of the line it sits on.
 */
public class TextSpan extends LayoutPiece {

  private final float lineTop;

  public TextSpan(com.solvilix.tools.text.engine.model.element.TextSpan span, float left, float top, float lineTop) {
    super(span, left, top);
    this.lineTop = lineTop;
  }

  public String getText() {
    return ((com.solvilix.tools.text.engine.model.element.TextSpan) getPiece()).getText();
  }

  public float getLineTop() {
    return lineTop;
  }
}
