/*
 * Keeps the placed LayoutItems an OmniTextView draws and answers its hit tests. The view calls
 * attach when it takes the adapter, asks for the content height when measuring, draws through
 * draw, and passes taps in content coordinates to performClick and performLongClick. Subclasses
 * replace the items with setLayoutItems, which relayouts and redraws the attached view.
 */
package com.solvilix.tools.text.engine;

import android.graphics.Canvas;

import com.solvilix.tools.text.engine.model.LayoutItem;
import com.solvilix.tools.text.engine.model.element.LayoutPiece;
import com.solvilix.tools.text.engine.model.element.TextEvent;
import com.solvilix.tools.text.engine.model.element.TextSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the placed items an OmniTextView shows: it draws them and turns taps into span, event or
 * blank clicks.
 */
public abstract class OmniAdapter {

  private final OnItemClickListener clickListener;
  private OnItemLongClickListener longClickListener;
  private List<LayoutItem> items = new ArrayList<>();
  private OmniTextView view;

  public OmniAdapter(OnItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
    this.longClickListener = longClickListener;
  }

  void attach(OmniTextView view) {
    this.view = view;
    onAttach(view);
  }

  /** Called when a view takes this adapter, for adapters that need its context or views. */
  protected void onAttach(OmniTextView view) {
  }

  /**
   * The list is kept as given, not copied. requestLayout is needed because the view's measured
   * height comes from getContentHeight.
   */
  protected void setLayoutItems(List<LayoutItem> items) {
    this.items = items;
    if (view != null) {
      view.requestLayout();
      view.invalidate();
    }
  }

  /** Redraws the items as they are, for a change that moves nothing. */
  public void refresh() {
    if (view != null) {
      view.invalidate();
    }
  }

  /**
   * The lowest bottom of any item, or 0 when there are none.
   */
  float getContentHeight() {
    float height = 0;
    for (LayoutItem item : items) {
      height = Math.max(height, item.getBottom());
    }
    return height;
  }

  void draw(Canvas canvas) {
    for (LayoutItem item : items) {
      item.draw(canvas);
    }
  }

  /**
   * When items overlap, the first item in list order that contains the point wins; -1 means the
   * tap hit no item.
   */
  private int indexAt(float x, float y) {
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).contains(x, y)) return i;
    }
    return -1;
  }

  void performClick(float x, float y) {
    int index = indexAt(x, y);
    LayoutPiece piece = index < 0 ? null : items.get(index).getPiece();
    // With no click listener the tap is dropped. Otherwise a miss or a non-clickable piece counts
    // as a blank click.
    if (clickListener == null) return;
    if (piece instanceof TextSpan && piece.isClickable()) {
      clickListener.onSpanClick((TextSpan) piece);
    } else if (piece instanceof TextEvent && piece.isClickable()) {
      clickListener.onEventClick((TextEvent) piece);
    } else {
      clickListener.onBlankClick();
    }
  }

  boolean performLongClick(float x, float y) {
    int index = indexAt(x, y);
    // Returns false, leaving the press unhandled, for a miss, a missing listener or any piece that
    // is not a clickable TextSpan.
    if (index < 0 || longClickListener == null) return false;
    LayoutPiece piece = items.get(index).getPiece();
    if (!(piece instanceof TextSpan) || !piece.isClickable()) return false;
    longClickListener.onSpanLongClick((TextSpan) piece, piece, index);
    return true;
  }

  public interface OnItemClickListener {

    void onSpanClick(TextSpan span);

    void onEventClick(TextEvent event);

    void onBlankClick();
  }

  public interface OnItemLongClickListener {

    void onSpanLongClick(TextSpan span, LayoutPiece activeLayoutPiece, int index);
  }
}
