package com.solvilix.biz.reading.bilingual;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

/**
 * Frame whose children can be dragged anywhere inside it; a touch-down on empty space triggers
 * performClick and the listener.
 */
public class DragContainerLayout extends FrameLayout {

  private ViewDragHelper dragHelper;
  private TouchListener listener;

  public DragContainerLayout(@NonNull Context context) {
    this(context, null);
  }

  public DragContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DragContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initDragHelper();
  }

  private void initDragHelper() {
    // Sensitivity 1.0 keeps ViewDragHelper's normal touch slop.
    dragHelper = ViewDragHelper.create(this, 1.f, new DragCallback());
  }

  private boolean isTouchOnChild(MotionEvent event) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (isPointInView(child, (int) event.getX(), (int) event.getY())) {
        return true;
      }
    }
    return false;
  }

  private boolean isPointInView(View view, int x, int y) {
    // Event coordinates are relative to this layout. Adding the layout's screen origin turns them
    // into screen coordinates, e.g. layout at (0, 200) and touch (50, 30) gives (50, 230). The
    // result is then tested against the child's screen rectangle, with right and bottom edges
    // excluded.
    int[] viewScreenCo = new int[2];
    view.getLocationOnScreen(viewScreenCo);

    int[] viewsContainerScreenCo = new int[2];
    getLocationOnScreen(viewsContainerScreenCo);

    int absX = viewsContainerScreenCo[0] + x;
    int absY = viewsContainerScreenCo[1] + y;

    return absX >= viewScreenCo[0] && absX < viewScreenCo[0] + view.getWidth()
        && absY >= viewScreenCo[1] && absY < viewScreenCo[1] + view.getHeight();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return dragHelper.shouldInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    dragHelper.processTouchEvent(event);
    // Once a child is captured, the rest of the gesture is consumed so the drag keeps receiving
    // moves.
    if (dragHelper.getCapturedView() != null) {
      return true;
    }
    // Only the down event on empty space is reported. Returning false means the rest of that
    // gesture is not delivered here.
    if (!isTouchOnChild(event) && event.getAction() == MotionEvent.ACTION_DOWN) {
      performClick();
      if (listener != null) {
        listener.onTouch(event);
      }
    }
    return false;
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }

  public void setListener(TouchListener listener) {
    this.listener = listener;
  }

  public class DragCallback extends ViewDragHelper.Callback {
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
      // Keeps the child's left edge between the left padding and the container width minus the
      // child width.
      if (getPaddingLeft() > left) {
        return getPaddingLeft();
      }
      int minLeft = getWidth() - child.getWidth();
      return minLeft < left ? minLeft : left;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
      // Same bound vertically: from the top padding to the container height minus the child
      // height.
      if (getPaddingTop() > top) {
        return getPaddingTop();
      }
      int maxTop = getHeight() - child.getHeight();
      return maxTop < top ? maxTop : top;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
      // Any child may be captured, by any pointer.
      return true;
    }
  }

  public interface TouchListener {
    void onTouch(MotionEvent event);
  }
}
