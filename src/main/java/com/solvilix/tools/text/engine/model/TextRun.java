package com.solvilix.tools.text.engine.model;

import com.solvilix.tools.text.engine.model.element.LayoutPiece;
import com.solvilix.tools.text.engine.model.element.TextSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * One laid-out row of pieces; each item's position is relative to the row's start and top.
 */
public class TextRun {

  private final List<LayoutItem> items = new ArrayList<>();

  public void add(LayoutItem item) {
    items.add(item);
  }

  public List<LayoutItem> getItems() {
    return items;
  }

  public int size() {
    return items.size();
  }

  /** The piece at the index when it is a text span, else null. */
  public TextSpan getSpan(int index) {
    LayoutPiece piece = items.get(index).getPiece();
    return piece instanceof TextSpan ? (TextSpan) piece : null;
  }

  public float getWidth() {
    return LayoutItem.widthOf(items);
  }

  public float getHeight() {
    return LayoutItem.heightOf(items);
  }
}
