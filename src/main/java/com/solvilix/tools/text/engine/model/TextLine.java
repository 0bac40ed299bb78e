package com.solvilix.tools.text.engine.model;

import com.solvilix.tools.text.engine.model.element.LayoutPiece;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of pieces; each item's position is relative to the line's start and top.
 */
public class TextLine {

  private final List<LayoutItem> items = new ArrayList<>();
  private final float maxWidth;
  private final List<TextRun> runs = new ArrayList<>();

  public TextLine(float maxWidth) {
    this.maxWidth = maxWidth;
  }

  public void add(LayoutItem item) {
    items.add(item);
  }

  public List<LayoutItem> getItems() {
    return items;
  }

  public LayoutPiece getPiece(int index) {
    return items.get(index).getPiece();
  }

  public float getMaxWidth() {
    return maxWidth;
  }

  public float getWidth() {
    return LayoutItem.widthOf(items);
  }

  public float getHeight() {
    return LayoutItem.heightOf(items);
  }

  /** Adds a row laid out elsewhere; a page line holds its rows apart from its items. */
  public void addRun(TextRun run) {
    runs.add(run);
  }

  public TextRun getRun(int index) {
    return runs.get(index);
  }

  /** The number of rows. */
  public int size() {
    return runs.size();
  }
}
