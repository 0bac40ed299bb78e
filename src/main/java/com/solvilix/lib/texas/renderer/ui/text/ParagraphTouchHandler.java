/*
 * Turns raw touch events on a paragraph view into click, long-click and double-tap dispatches.
 * onTouch feeds events to a GestureDetector created on first use. On each down, the gesture
 * listener hit-tests the paragraph layout with a visitor. It then records in touchMode and
 * selectedTarget whether the gesture belongs to an accepted box, to the paragraph's own renderer
 * (selection), or to the paragraph as a whole. Later callbacks of the same gesture read that state
 * through dispatchEvent to pick the span, selection or paragraph route. bind must supply a
 * renderer first, since onTouch returns false without one.
 */
package com.solvilix.lib.texas.renderer.ui.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.renderer.ParagraphVisitor;
import com.solvilix.lib.texas.renderer.Renderer;
import com.solvilix.lib.texas.renderer.RendererContext;
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler;
import com.solvilix.lib.texas.renderer.TouchPoint;
import com.solvilix.lib.texas.text.Paragraph;

import common.Bounds;

import texas.layout.Box;
import texas.layout.Line;

import app.texas.render.TextSelectionProvider;

import app.texas.TexasParagraphRenderer;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParagraphTouchHandler {
  private final Context context;
  private final View view;

  /**
   * Created together with gestureListener on the first call to onTouch.
   */
  private GestureDetector gestureDetector = null;
  private GestureListener gestureListener;


  private Paragraph paragraph;
  private Renderer renderer;

  /**
   * Set only in onDown, to the box the span handler accepted; null for every other route.
   */
  private Box selectedTarget = null;
  /**
   * Route chosen in onDown for the current gesture and read by dispatchEvent.
   */
  private int touchMode = MOTION_NONE;

  /**
   * Every dispatch path and onDown return false while this is null.
   */
  @Nullable
  private TextSelectionProvider listenerHolder;

  /**
   * A single visitor reused for all hit tests; hitTest resets it after each run.
   */
  private final HitTestVisitor hitTester = new HitTestVisitor();

  // Which target the current gesture was bound to in onDown.
  private static final int MOTION_NONE = 0;
  private static final int MOTION_SPAN = 1;
  private static final int MOTION_SELECTION = 2;
  private static final int MOTION_DIRECT = 3;

  /**
   * Event codes handed to the listeners and mapped to SpanTouchEventHandler event types.
   */
  private static final int CLICK = 1;
  private static final int LONG_CLICK = 2;

  public ParagraphTouchHandler(Context context, View view) {
    this.context = context;
    this.view = view;
  }

  /**
   * Delivers a click or long click on the box bound in onDown. It returns false without calling
   * the listener in any of these cases: no box, holder, paragraph, span handler or listener; any
   * code other than CLICK or LONG_CLICK; or the span handler declines the event for this box.
   */
  private boolean dispatchSpanEvent(MotionEvent event, @OnSelectedChangedListener.EventType int eventType) {
    if (selectedTarget == null) {
      return false;
    }
    if (listenerHolder == null || paragraph == null) {
      return false;
    }
    switch (eventType) {
      case CLICK:
      case LONG_CLICK:
        break;
      default:
        return false;
    }
    SpanTouchEventHandler spanHandler = listenerHolder.getSpanTouchHandler();
    if (null == spanHandler) {
      return false;
    }

    OnSelectedChangedListener listener = listenerHolder.getSelectionListener();
    if (null == listener) {
      return false;
    }

    // canHandle is asked before the listener, so the listener only sees events the handler
    // supports for this box.
    boolean canClick = spanHandler.canHandle(
        eventType == CLICK ? SpanTouchEventHandler.EventType.CLICK : SpanTouchEventHandler.EventType.LONG_CLICK, selectedTarget);
    if (!canClick) {
      return false;
    }

    return listener.onSpanEvent(
        TouchPoint.obtain(view, event),
        paragraph,
        eventType,
        selectedTarget);
  }

  /**
   * Only CLICK reaches the paragraph's renderer, together with the view's width and height; a long
   * click in selection mode returns false.
   */
  private boolean dispatchSelectionEvent(MotionEvent event, int eventType) {
    Paragraph paragraph = this.paragraph;
    if (paragraph == null) {
      return false;
    }
    TexasParagraphRenderer texas = paragraph.getParagraphRenderer();
    if (texas != null && eventType == CLICK) {
      return texas.onTouch(event, paragraph, renderer, view.getWidth(), view.getHeight());
    }
    return false;
  }

  /**
   * Reports the event on the whole paragraph, returning false when no holder or listener is set.
   */
  private boolean dispatchParagraphEvent(
      MotionEvent event,
      @OnSelectedChangedListener.EventType int ev) {
    if (listenerHolder == null) {
      return false;
    }
    OnSelectedChangedListener lis = listenerHolder.getSelectionListener();
    if (lis == null) {
      return false;
    }
    return lis.onParagraphEvent(
        TouchPoint.obtain(view, event),
        paragraph,
        ev);
  }

  /**
   * MOTION_SPAN goes to the span path and MOTION_SELECTION to the renderer; MOTION_NONE and
   * MOTION_DIRECT fall through to the paragraph listener.
   */
  private boolean dispatchEvent(
      MotionEvent event,
      @OnSelectedChangedListener.EventType int eventType) {

    if (touchMode == MOTION_SPAN) {
      return dispatchSpanEvent(event, eventType);
    }
    if (touchMode == MOTION_SELECTION) {
      return dispatchSelectionEvent(event, eventType);
    }
    return dispatchParagraphEvent(event, eventType);
  }


  private static void logError(Throwable e) {
    Log.w("TexasParaView", e);
  }

  /**
   * Returns the box under (x, y), or null. A VisitException is logged and also yields null. reset
   * runs in finally, so the shared visitor keeps no touch point or target between calls.
   */
  public Box hitTest(float x, float y) {
    Box hit = null;
    hitTester.setTouchPoint(x, y);
    // The slop is read on every call; the visitor keeps half of it.
    hitTester.setSlop(android.view.ViewConfiguration.get(context).getScaledTouchSlop());
    try {
      hitTester.visit(paragraph);
      hit = hitTester.getHitTarget();
    } catch (app.texas.selection.VisitException e) {
      logError(e);
    } finally {
      hitTester.reset();
    }
    return hit;
  }

  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouch(MotionEvent ev) {
    // Touches are ignored until bind has supplied a renderer, and while that renderer has touch
    // disabled.
    if (renderer == null || !renderer.isTouchEnabled()) {
      return false;
    }
    if (gestureDetector == null) {
      gestureListener = new GestureListener();
      gestureDetector = new GestureDetector(context, gestureListener);
    }
    // Long press and the double-tap listener are set on every event, whether the detector is new
    // or reused.
    gestureDetector.setIsLongpressEnabled(true);
    gestureDetector.setOnDoubleTapListener(gestureListener);
    return gestureDetector.onTouchEvent(ev);
  }

  public void setListenerHolder(TextSelectionProvider listener) {
    listenerHolder = listener;
  }

  /**
   * Replaces paragraph, renderer and holder together; touchMode and selectedTarget from a gesture
   * in progress are left as they are.
   */
  public void bind(
      @NonNull Paragraph paragraph,
      @NonNull Renderer renderer,
      @Nullable TextSelectionProvider listener) {

    this.paragraph = paragraph;
    this.renderer = renderer;
    this.listenerHolder = listener;
  }

  /**
   * Finds the box whose line band contains touchY and whose horizontal bounds contain touchX. It
   * passes state 1 to setVisitState on a hit and 2 when a line's band misses, and ParagraphVisitor
   * acts on those states.
   */
  private static class HitTestVisitor extends ParagraphVisitor {
    private Box hitTarget;
    private float touchX, touchY;
    private float halfSlop;
    private float rectTop, rectBottom;

    @Override
    protected void onParagraph(Paragraph paragraph) {

    }

    @Override
    public void onVisitFinished(
        Paragraph paragraph) {

    }

    /**
     * Only the horizontal range is checked here. The vertical band is checked per line in
     * beginLine.
     */
    @Override
    public void visitBox(Box inline, Bounds prevBounds, Bounds nodeBounds, @NonNull RendererContext context) {
      // Both edges are inclusive, so a touch exactly on left or right is a hit; no slop is applied
      // horizontally.
      if (nodeBounds.left > touchX) {
        return;
      }
      if (nodeBounds.right < touchX) {
        return;
      }
      hitTarget = inline;
      setVisitState(1);
    }

    @Override
    public void beginLine(Line line, float lineLeft, float baseline) {
      // The line's hit area is widened by half the slop above and below.
      this.rectTop = baseline - line.getAscent() - halfSlop;
      // For example, baseline 100, ascent 20, depth 5 and slop 10 give a band from 75 to 110.
      // The depth (descent) is added below the baseline.
      this.rectBottom = baseline + line.getDepth() + halfSlop;
      // When touchY lies outside this line's band, state 2 is signalled.
      if (rectTop > touchY || rectBottom < touchY) {
        setVisitState(2);
      }
    }

    @Override
    public void endLine(Line line, float lineLeft, float baseline) {
    }

    /**
     * Sets the touch point to -1, so setTouchPoint and setSlop must be called again before the
     * next visit.
     */
    public void reset() {
      hitTarget = null;
      touchX = touchY = -1;
      halfSlop = 0;
      rectBottom = rectTop = 0;
    }

    public Box getHitTarget() {
      return hitTarget;
    }

    public void setSlop(float slop) {
      // Half, because beginLine widens the band by this amount on each side, so the band grows by
      // the full slop.
      this.halfSlop = slop / 2f;
    }

    public void setTouchPoint(float x, float y) {
      this.touchX = x;
      this.touchY = y;
    }
  }

  /**
   * onDown binds the gesture to a route; the tap and press callbacks then dispatch along it.
   */
  private class GestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    @Override
    public boolean onDown(@NonNull MotionEvent ev) {
      // Clears the previous gesture first, so every early return below leaves the mode at
      // MOTION_NONE.
      selectedTarget = null;
      touchMode = MOTION_NONE;
      if (paragraph == null || listenerHolder == null) {
        // A false onDown makes the detector report the down as unhandled.
        return false;
      }
      SpanTouchEventHandler handler = listenerHolder.getSpanTouchHandler();
      if (handler == null) {
        return false;
      }

      if (paragraph.getLayout().getLineCount() == 0) {
        return false;
      }

      float x = ev.getX();
      float y = ev.getY();
      // An accepted box wins, and a box the handler rejects ends with false rather than falling
      // through to selection.
      Box hit = hitTest(x, y);
      if (hit != null) {
        if (handler.accepts(hit)) {
          selectedTarget = hit;
          touchMode = MOTION_SPAN;
          return true;
        }
        return false;
      }
      // With no box under the touch, the renderer gets the down event; if it takes it, the gesture
      // becomes a selection gesture.
      TexasParagraphRenderer texas = paragraph.getParagraphRenderer();
      if (texas != null && texas.onTouch(ev, paragraph, renderer, view.getWidth(), view.getHeight())) {
        touchMode = MOTION_SELECTION;
        return true;
      }
      // Otherwise the gesture is still claimed, and its taps go to the paragraph listener.
      touchMode = MOTION_DIRECT;
      return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
      if (paragraph == null) {
        return false;
      }
      TexasParagraphRenderer texas = paragraph.getParagraphRenderer();
      // Only selection gestures forward the up event, so the renderer sees the down, this up, and
      // later the confirmed tap through dispatchSelectionEvent.
      if (touchMode != MOTION_SELECTION || texas == null) {
        return true;
      }
      return texas.onTouch(event, paragraph, renderer, view.getWidth(), view.getHeight());
    }

    @Override
    public boolean onScroll(MotionEvent e1,
                            MotionEvent e2, float distanceX, float distanceY) {
      return false;
    }

    @Override
    public void onLongPress(MotionEvent ev) {
      // The dispatch result is dropped because onLongPress returns nothing.
      dispatchEvent(ev, LONG_CLICK);
    }

    @Override
    public boolean onFling(MotionEvent e1,
                           MotionEvent e2, float velocityX, float velocityY) {
      return false;
    }

    @Override
    public boolean onSingleTapConfirmed(@NonNull MotionEvent ev) {
      // GestureDetector calls this only when no second tap follows, so a double tap never produces
      // a click.
      return dispatchEvent(ev, CLICK);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      // A double tap always goes to the paragraph listener, overriding the route from onDown, and
      // passes code 3 as the event type.
      touchMode = MOTION_DIRECT;
      return dispatchEvent(e, MOTION_DIRECT);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
      // Claims every event inside a double-tap gesture.
      return true;
    }
  }
}
