/*
 * Places a SimpleOmniTextView with a given width and text in a fresh activity, with listeners that
 * log span clicks, blank clicks and long clicks into the events list, then sends synthetic
 * touches. Touch positions are computed with the same primary paint from TextStyles, so the test's
 * word boundaries line up with the view's layout. The tests check which word each touch reaches
 * and that an overflowing word wraps to the next line.
 */
package com.solvilix.tools.text.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.tools.text.engine.model.element.LayoutPiece;
import com.solvilix.tools.text.engine.model.element.TextSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The text view breaks its text into words laid out for its width: a tap on a word gives that word
 * to the span listener, a long press gives it to the long-click listener, a tap beside the text is
 * a blank click; a word that no longer fits its line starts the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleOmniTextViewTest {

  /**
   * JUnit creates a new instance for each test, so this list starts empty every time.
   */
  private final List<String> events = new ArrayList<>();

  private SimpleOmniTextView newView(int width, String text) {
    Activity activity = Robolectric.setupActivity(Activity.class);
    SimpleOmniTextView view = new SimpleOmniTextView(activity);
    view.setOnSpanClickListener(new SimpleOmniTextView.OnSpanClickListener() {
      @Override
      public void onBlankClick() {
        events.add("blank");
      }

      @Override
      public void onSpanClick(TextSpan textSpan) {
        events.add("click " + textSpan.getText());
      }
    });
    view.setOnSpanLongClickedListener(new SimpleOmniTextView.OnSpanLongClickListener() {
      @Override
      public void onSpanLongClick(TextSpan span, LayoutPiece piece) {
        events.add("long " + span.getText());
      }
    });
    view.setText(text);
    // The given width is the line width the text is laid out for, and the height of 600 leaves
    // room below the text for blank taps.
    activity.setContentView(view, new ViewGroup.LayoutParams(width, 600));
    shadowOf(Looper.getMainLooper()).idle();
    return view;
  }

  /**
   * A single-pointer event at x, y whose downTime and eventTime are both the current uptime.
   */
  private static void touch(View view, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
  }

  private static void tap(View view, float x, float y) {
    touch(view, MotionEvent.ACTION_DOWN, x, y);
    touch(view, MotionEvent.ACTION_UP, x, y);
  }

  @Test
  public void tapsAndLongPressesReachTheWordUnderThem() {
    SimpleOmniTextView view = newView(1000, "Hello world, again");
    TextPaint paint = TextStyles.getInstance().getPaintSet(view.getContext()).getPrimaryPaint();
    // 2 px past the width of "Hello " lands just inside the second word. The word keeps its comma,
    // so the span text is "world,".
    float worldX = paint.measureText("Hello ") + 2;

    tap(view, 2, 5);
    tap(view, worldX, 5);
    // y=500 is far below the single line, so no word is hit and the blank listener fires.
    tap(view, 2, 500);
    touch(view, MotionEvent.ACTION_DOWN, worldX, 5);
    // Holding the pointer down while the looper runs one second of virtual time lets the
    // long-press fire before the UP event.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    touch(view, MotionEvent.ACTION_UP, worldX, 5);

    assertEquals(List.of("click Hello", "click world,", "blank", "long world,"), events);
  }

  @Test
  public void aWordThatDoesNotFitStartsTheNextLine() {
    TextPaint paint = TextStyles.getInstance()
        .getPaintSet(Robolectric.setupActivity(Activity.class)).getPrimaryPaint();
    // One pixel wider than "Hello world" fits those two words on a line, so "again" must wrap.
    int width = (int) paint.measureText("Hello world") + 1;
    SimpleOmniTextView view = newView(width, "Hello world again");
    // The line height from ascent to descent (ascent is negative) plus 10 px gives a y inside the
    // second line.
    float secondLine = paint.getFontMetrics().descent - paint.getFontMetrics().ascent + 10;

    tap(view, paint.measureText("Hello ") + 2, 5);
    tap(view, 2, secondLine);

    assertEquals(List.of("click world", "click again"), events);
  }
}
