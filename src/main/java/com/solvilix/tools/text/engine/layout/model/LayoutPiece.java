package com.solvilix.tools.text.engine.layout.model;

import com.solvilix.tools.text.engine.model.LayoutItem;

/**
 * A piece placed on a page, in page coordinates. A selection marks its first piece as the start
 * and its last as the end.
 */
public class LayoutPiece extends LayoutItem {

  private boolean start;
  private boolean end;

  public LayoutPiece(com.solvilix.tools.text.engine.model.element.LayoutPiece piece, float left, float top) {
    super(piece, left, top);
  }

  public float getRight() {
    return getLeft() + getPiece().getWidth();
  }

  public boolean isStart() {
    return start;
  }

  public void setStart(boolean start) {
    this.start = start;
  }

  public boolean isEnd() {
    return end;
  }

  public void setEnd(boolean end) {
    this.end = end;
  }
}
