/*
 * A FrameLayout that wraps one content child and turns taps into single-tap and double-tap
 * callbacks, each carrying a TouchPoint. onTouchEvent builds a GestureDetector around the inner
 * GestureListener on first use and feeds it every event, unless the owning recycler view reports
 * that it is locked. Confirmed single taps and double taps go to the ClickListener set through
 * setOnClickedListener. It also carries a decoration-disable flag for callers to read.
 */
package com.solvilix.lib.texas.renderer.ui.rv;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.renderer.TouchPoint;

/**
 * 部分片段 带点击事件
 */
@SuppressLint("ViewConstructor") @RestrictTo(RestrictTo.Scope.LIBRARY) public class SegmentItemFragmentLayout
    extends FrameLayout {
  /**
   * The owner whose locked state gates touch handling; its context is also used to construct this
   * view.
   */
  private final TexasRecyclerViewImpl recyclerView;
  private ClickListener clickListener;
  /**
   * This class only stores and returns the flag and never reads it itself.
   */
  private boolean disableDecoration = false;

  public SegmentItemFragmentLayout(TexasRecyclerViewImpl recyclerView) {
    super(recyclerView.getContext());
    this.recyclerView = recyclerView;
  }

  public boolean isDisableDecoration() {
    return disableDecoration;
  }

  /**
   * Returns the first child, or null when no child has been added yet.
   */
  public View getContent() {
    return getChildAt(0);
  }

  private GestureDetector gestureDetector;
  private GestureListener gestureListener;

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Returning false while the recycler view is locked declines the whole gesture, so no tap
    // callbacks fire.
    if (recyclerView.isLocked()) {
      return false;
    }
    // The detector is created once and reused, so it keeps its state across the events of one
    // gesture and between the two taps of a double tap.
    if (gestureDetector == null) {
      gestureDetector = new GestureDetector(getContext(), gestureListener = new GestureListener());
    }
    gestureDetector.setIsLongpressEnabled(true);
    // Registering the double-tap listener is what makes onSingleTapConfirmed and onDoubleTap get
    // delivered.
    gestureDetector.setOnDoubleTapListener(gestureListener);
    return gestureDetector.onTouchEvent(event);
  }

  public void setDisableDecoration(boolean disableDecoration) {
    this.disableDecoration = disableDecoration;
  }

  public void setOnClickedListener(ClickListener clickListener) {
    this.clickListener = clickListener;
  }

  private class GestureListener implements GestureDetector.OnGestureListener,
      GestureDetector.OnDoubleTapListener {

    /**
     * Returning true claims the down event, so the detector goes on to receive the move and up
     * events that follow.
     */
    @Override public boolean onDown(MotionEvent event) {

      return true;
    }

    @Override public void onShowPress(MotionEvent event) {

    }

    @Override public boolean onSingleTapUp(MotionEvent event) {
      return false;
    }

    @Override public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX,
        float distanceY) {
      return false;
    }

    @Override public void onLongPress(MotionEvent event) {

    }

    @Override public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
        float velocityY) {
      return false;
    }

    //@formatter:off
    @Override public boolean onSingleTapConfirmed(MotionEvent event) {
      // This fires only after the double-tap timeout passes with no second tap, so a double tap
      // never also produces a single tap.
      SegmentItemFragmentLayout.this.clickListener.onSingleTap(TouchPoint.obtain(SegmentItemFragmentLayout.this,event));
      return true;
    }

    @Override public boolean onDoubleTap(MotionEvent event) {
      SegmentItemFragmentLayout.this.clickListener.onDoubleTap(TouchPoint.obtain(SegmentItemFragmentLayout.this,event));
      return true;
    }

    /**
     * Consumes the down, move and up events that fall inside a double tap.
     */
    @Override public boolean onDoubleTapEvent(MotionEvent event) {
      return true;
    }
    //@formatter:on
  }

  public interface ClickListener {

    void onSingleTap(TouchPoint point);

    void onDoubleTap(TouchPoint point);
  }
}
