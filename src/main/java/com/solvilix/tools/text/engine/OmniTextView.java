/*
 * Draws the adapter's items directly on its canvas and scrolls them vertically by hand; a
 * GestureDetector turns touches into taps, long presses and drags. Both the measured height and
 * the scroll range come from the adapter's content height plus the vertical padding. Taps are
 * shifted by the scroll offset and the padding into the content coordinates the items use.
 */
package com.solvilix.tools.text.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A vertically scrolling view (it holds no child views) that draws its adapter's placed items and hands taps and long
 * presses to the adapter, in content coordinates.
 */
public class OmniTextView extends FrameLayout {

  private OmniAdapter adapter;
  private Listener listener;
  private final GestureDetector gestures;

  public OmniTextView(Context context) {
    this(context, null);
  }

  public OmniTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public OmniTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // A FrameLayout skips onDraw by default; without this call the items would never be drawn.
    setWillNotDraw(false);
    gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

      @Override
      public boolean onDown(MotionEvent e) {
        // Claims every down event so that the detector receives the rest of the gesture.
        return true;
      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        if (adapter != null) {
          adapter.performClick(contentX(e), contentY(e));
        } else if (listener != null) {
          listener.onTap();
        }
        return true;
      }

      @Override
      public void onLongPress(MotionEvent e) {
        if (adapter != null) {
          adapter.performLongClick(contentX(e), contentY(e));
        }
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        // The scroll is clamped to the range 0 to range minus height. For example, range 1200 and
        // height 800 allow at most 400, so scrollY 390 with dy 30 ends at 400.
        int max = Math.max(0, computeVerticalScrollRange() - getHeight());
        scrollTo(0, Math.max(0, Math.min(max, getScrollY() + (int) dy)));
        return true;
      }
    });
  }

  public void setAdapter(OmniAdapter adapter) {
    this.adapter = adapter;
    // The adapter must not be null; attach lets it redraw and relayout this view when its items
    // change.
    adapter.attach(this);
    requestLayout();
    invalidate();
  }

  public OmniAdapter getAdapter() {
    return adapter;
  }

  /** Hears taps while the view has no adapter (the adapter takes them once set). */
  public void setListener(Listener listener) {
    this.listener = listener;
  }

  private float contentX(MotionEvent e) {
    // Adds the scroll offset and removes the padding, the inverse of onDraw's padding translation
    // on the already scrolled canvas.
    return e.getX() + getScrollX() - getPaddingLeft();
  }

  private float contentY(MotionEvent e) {
    return e.getY() + getScrollY() - getPaddingTop();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = computeVerticalScrollRange();
    // An unspecified height takes the whole content; otherwise resolveSize fits the content height
    // to the parent's limit.
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
            ? height : resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected int computeVerticalScrollRange() {
    float content = adapter == null ? 0 : adapter.getContentHeight();
    // Rounded up so that a fractional bottom is not cut off: content 300.2 with padding 10 and 10
    // gives 321.
    return (int) Math.ceil(content) + getPaddingTop() + getPaddingBottom();
  }

  /** The content's height with the padding, as the scroll range, for callers outside the view. */
  public int getContentRange() {
    return computeVerticalScrollRange();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (adapter == null) return;
    canvas.save();
    canvas.translate(getPaddingLeft(), getPaddingTop());
    adapter.draw(canvas);
    canvas.restore();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return gestures.onTouchEvent(event) || super.onTouchEvent(event);
  }

  public interface Listener {

    void onTap();
  }
}
