/*
 * A RecyclerView that reports the on-screen bounds of a segment, reports taps through
 * OnClickedListener, and scrolls to an item at a pixel offset. Touch events go first to a
 * PressStateTouchListener, whose release callback builds a TouchPoint, and then to normal
 * RecyclerView handling. A locked flag, set by notifyDataChanged and cleared by clearItems, makes
 * onTouchEvent refuse all events; item layouts read the same flag. When scrolling, the offset is
 * handed to the layout manager only around a single scroll call.
 */
package com.solvilix.lib.texas.renderer.ui.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.renderer.TouchPoint;
import com.solvilix.lib.texas.text.Segment;

import common.RenderPadding;

import render.DocumentItemSource;

import rich.view.PressStateTouchListener;
import rich.view.TexasRecyclerView;

import document.Document;

@SuppressLint("ViewConstructor")
@RestrictTo(RestrictTo.Scope.LIBRARY) public class TexasRecyclerViewImpl extends RecyclerView implements TexasRecyclerView {
  private final TexasLinearLayoutManagerImpl layoutManager;
  private PressStateTouchListener gestureHelper;
  /**
   * Created with the view and installed as the item animator; setSegmentAnimator only changes
   * which animation it plays.
   */
  private final SegmentItemAnimator segmentAnimator = new SegmentItemAnimator();
  private boolean locked = false;
  private OnClickedListener clickListener;
  private ScrollRunnable scrollRunnable;

  public TexasRecyclerViewImpl(@NonNull Context context, TexasLinearLayoutManagerImpl layoutManager) {
    super(context);
    // Runs before layoutManager is assigned; it uses neither that field nor clickListener, which
    // is read only when a press is released.
    setupTouchHelper(context);
    this.layoutManager = layoutManager;
  }

  private void setupTouchHelper(Context context) {
    gestureHelper = new PressStateTouchListener(context) {

      @Override protected void onPressReleased(MotionEvent event) {
        if (clickListener != null) {
          clickListener.onClicked(TouchPoint.obtain(TexasRecyclerViewImpl.this, event));
        }
      }
    };
    setItemAnimator(segmentAnimator);
  }

  /**
   * The value returned by getViewType is used as the adapter position. The method returns false
   * when there is no adapter, when that value is negative, or when no view is laid out at that
   * position.
   */
  @Override public boolean bindItem(Segment item, RenderPadding outRect) {
    // Clearing outRect first means every false return leaves zeros in it rather than stale bounds.
    outRect.set(0, 0, 0, 0);
    DocumentItemSource adapter = (DocumentItemSource) getAdapter();
    if (adapter == null) return false;
    int pos = adapter.getViewType(item);
    if (pos < 0) return false;
    View view = layoutManager.findViewByPosition(pos);
    if (view == null) return false;
    readBounds(view, outRect);
    return true;
  }

  @Override public void notifyDataChanged() {
    locked = true;
  }

  @Override public void clearItems() {
    locked = false;
  }

  public void readBounds(View view, RenderPadding outRect) {
    // The bounds are in this view's coordinates; for example, a 300-pixel-tall child at top 120
    // gives top 120 and bottom 420.
    outRect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
  }

  @Override public Document getDocument() {
    DocumentItemSource adapter = (DocumentItemSource) getAdapter();
    return adapter == null ? null : adapter.getDocument();
  }

  public boolean isLocked() {
    return locked;
  }

  // scroll to offset position
  public void scrollToOffsetPosition(int position, boolean anime, int offset) {
    // Negative positions are ignored; the animated path also checks the position against the
    // adapter's item count when it runs.
    if (position < 0) return;
    if (!anime) {
      // The offset is set only for this one call and is reset to 0 in the finally block, so later
      // scrolls do not inherit it even if the call throws.
      try {
        layoutManager.setScrollOffset(offset);
        scrollToPosition(position);
      } finally {
        layoutManager.setScrollOffset(0);
      }
      return;
    }
    // A single runnable is reused, so a run that is still pending picks up the latest position and
    // offset.
    if (scrollRunnable == null) scrollRunnable = new ScrollRunnable();
    scrollRunnable.position = position;
    scrollRunnable.offset = offset;
    // Posting defers the smooth scroll to a later pass of the UI thread's message queue.
    post(scrollRunnable);
  }

  @SuppressLint("ClickableViewAccessibility") @Override public boolean onTouchEvent(MotionEvent e) {
    // While locked, every event is dropped, including the ones the press helper would otherwise
    // see.
    if (locked) return false;
    // The helper's return value is ignored, so RecyclerView still scrolls and flings as usual.
    gestureHelper.onTouch(this, e);
    return super.onTouchEvent(e);
  }

  public void setOnClickedListener(OnClickedListener listener) {
    this.clickListener = listener;
  }

  public void setSegmentAnimator(TexasView.SegmentAnimation renderer) {
    segmentAnimator.setAnimation(renderer);
  }

  /**
   * Plays the segment animation, if one is set, on a segment view coming on screen.
   */
  public void animateSegment(Segment segment, View view) {
    segmentAnimator.animate(segment, view);
  }

  public interface OnClickedListener {
    void onClicked(TouchPoint point);
  }

  private class ScrollRunnable implements Runnable {

    public int position;
    public int offset;

    @Override public void run() {
      RecyclerView.Adapter<?> adapter = getAdapter();
      // The range is checked again because the adapter may change between post and run; with 10
      // items, for example, position 10 is skipped.
      if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
        try {
          layoutManager.setScrollOffset(offset);
          smoothScrollToPosition(position);
        } finally {
          layoutManager.setScrollOffset(0);
        }
      }
    }
  }
}
