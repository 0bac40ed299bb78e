/*
 * Vertical LinearLayoutManager for a picker inside a RecyclerPickerView. Each time a child is laid
 * out, and after each vertical scroll, it measures how far the child's centre is from the list's
 * centre. It turns that distance into an alpha and a scale and passes both to the child's view
 * holder, which must implement PickerOffsetListener. It also tracks which adapter position covers
 * the vertical centre and calls the listener when that changes. recyclerView is only set in
 * onAttachedToWindow, so layout and scrolling depend on the view being attached first.
 */
package com.solvilix.news.misc.cview.picker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.snap.PickerOffsetListener;

public class PickerViewLayoutManager extends LinearLayoutManager {
  private final float minScale = 0.1f;
  /**
   * Used as a fraction of half the height: children farther than that from the centre are clamped
   * to the smallest scale.
   */
  private final float maxScale = 0.9f;
  private RecyclerView recyclerView;
  private OrientationHelper orientationHelper;
  /**
   * Starts at -1, so the first time an item covers the centre the listener is called.
   */
  private int selectedPosition = -1;
  private OnPositionChangedListener listener;

  public PickerViewLayoutManager(final Context context) {
    super(context);
    orientationHelper = OrientationHelper.createVerticalHelper(this);
  }

  /**
   * Scale falls linearly from 1 at the centre to 0 at maxD and stays 0 beyond it. Example: height
   * 500 gives a centre of 250 and a maxD of 225; a child centred at 340 is 90 away, so scale = 1 -
   * 90/225 = 0.6.
   */
  private float computeScale(final View view) {
    float sPosition = getHeight() / 2f;
    float maxD = sPosition * maxScale;
    // center values of child
    float childCenter = (getPaddedDecoratedTop(view) + getPaddedDecoratedBottom(view)) / 2f;
    // distance of child center from the center of RecyclerView
    float d = Math.min(maxD, Math.abs(sPosition - childCenter));
    return -1f * (d - 0) / (maxD - 0) + 1;
  }

  /**
   * Uses the same distance as computeScale, but alpha only drops from 1 to 0.9: with d = 90 and
   * maxD = 225, alpha = 1 - 0.1 * 0.4 = 0.96.
   */
  private float computeAlpha(final View view) {
    float sPosition = getHeight() / 2f;
    float maxD = sPosition * 0.9f;
    // center values of child
    float childCenter = (getPaddedDecoratedTop(view) + getPaddedDecoratedBottom(view)) / 2f;
    // distance of child center from the center of RecyclerView
    float d = Math.min(maxD, Math.abs(sPosition - childCenter));
    return -(1 - 0.9f) * (d - 0) / (maxD - 0) + 1;
  }

  /**
   * Fires only on a real change; a gap at the centre gives -1, and that is reported too.
   */
  private void dispatchSelectedChanged() {
    final int newSelected = findCenterPosition();
    if (newSelected != selectedPosition) {
      selectedPosition = newSelected;
      OnPositionChangedListener l = listener;
      if (l != null) {
        l.onPositionChanged(selectedPosition);
      }
    }
  }

  /**
   * For the last item, the bottom is raised by paddingLines cells before its centre is taken. With
   * a height of 500 and 5 lines, cellHeight is 100 and paddingLines is 2, so 200 px are removed.
   */
  private int getPaddedDecoratedBottom(View view) {
    RecyclerPickerView pickerView = (RecyclerPickerView) recyclerView;
    int position = pickerView.getChildAdapterPosition(view);
    int cellHeight = pickerView.getMeasuredHeight() / pickerView.getVisibleLines();
    if (position == getItemCount() - 1) {
      return super.getDecoratedBottom(view) - cellHeight * pickerView.getPaddingLines();
    }
    return super.getDecoratedBottom(view);
  }

  /**
   * Mirror of getPaddedDecoratedBottom: the first item's top moves down by paddingLines cells.
   */
  private int getPaddedDecoratedTop(View view) {
    RecyclerPickerView pickerView = (RecyclerPickerView) recyclerView;
    int position = pickerView.getChildAdapterPosition(view);
    int cellHeight = pickerView.getMeasuredHeight() / pickerView.getVisibleLines();
    if (position == 0) {
      return super.getDecoratedTop(view) + cellHeight * pickerView.getPaddingLines();
    }
    return super.getDecoratedTop(view);
  }

  /**
   * Throws ClassCastException if the child's view holder does not implement PickerOffsetListener.
   */
  private void applyTransform(final View view, float alpha, float scale) {
    // 执行外部的transform操作
    ((PickerOffsetListener) recyclerView.getChildViewHolder(view)).onOffsetChanged(alpha, scale);
  }

  /**
   * Uses the unpadded decorated span [start, end) of each child; returns -1 when no child covers
   * half the height, for example when there are no children.
   */
  public int findCenterPosition() {
    int findViewCentY = getHeight() / 2;
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      int top = orientationHelper.getDecoratedStart(view);
      int bot = orientationHelper.getDecoratedEnd(view);
      if (top <= findViewCentY && findViewCentY < bot) {
        return recyclerView.getChildAdapterPosition(view);
      }
    }
    return -1;
  }

  /**
   * Scrolls by whole cells from the item at the centre. Example: centre item 3, target 7 and
   * cellHeight 100 give scrollBy(0, 400). When nothing covers the centre, the count starts from
   * -1.
   */
  public void scrollByItems(int position) {
    RecyclerPickerView pickerView = (RecyclerPickerView) recyclerView;
    int cellHeight = pickerView.getMeasuredHeight() / pickerView.getVisibleLines();
    int currentPosition = findCenterPosition();
    pickerView.scrollBy(0, (position - currentPosition) * cellHeight);
  }

  public void setOnPositionChangedListener(OnPositionChangedListener l) {
    listener = l;
  }

  @Override
  public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
    super.layoutDecoratedWithMargins(child, left, top, right, bottom);
    float alpha = computeAlpha(child);
    float scale = computeScale(child);
    applyTransform(child, alpha, scale);
    dispatchSelectedChanged();
  }

  @Override
  public void onAttachedToWindow(RecyclerView view) {
    super.onAttachedToWindow(view);
    recyclerView = view;
  }

  /**
   * Every scroll moves the children relative to the centre, so each visible child gets a new alpha
   * and scale after the superclass has shifted it. Returns the distance actually scrolled.
   */
  @Override
  public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
    if (getOrientation() == RecyclerView.HORIZONTAL) {
      return 0;
    }
    int sy = super.scrollVerticallyBy(dy, recycler, state);
    for (int i = 0; i < getChildCount(); i ++) {
      final View child = getChildAt(i);
      final float alpha = computeAlpha(child);
      final float scale = computeScale(child);
      applyTransform(child, alpha, scale);
    }
    dispatchSelectedChanged();
    return sy;
  }

  public interface OnPositionChangedListener {
    void onPositionChanged(int position);
  }
}
