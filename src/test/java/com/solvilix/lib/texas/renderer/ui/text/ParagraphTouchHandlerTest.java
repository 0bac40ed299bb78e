package com.solvilix.lib.texas.renderer.ui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.texas.render.TextSelectionProvider;
import app.texas.typeset.ParagraphTypesetter;

import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.renderer.RenderState;
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler;
import com.solvilix.lib.texas.renderer.TouchPoint;
import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.Paragraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import measure.TextMeasurer;
import paint.StrokePainter;
import styles.TextAttributes;
import texas.layout.Box;
import texas.layout.Glue;
import texas.layout.Line;
import texas.layout.Penalty;
import texas.layout.TextBox;
import texas.layout.TextParagraph;

/** A tap on a laid-out paragraph reaches the span listener with the word's box under the finger. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParagraphTouchHandlerTest {
    private static final String TEXT = "the quick brown fox jumps over the lazy dog and runs far away";

    /**
     * The painter's text size 20 sets the measured widths; the RenderOption size 4 only goes into
     * the paragraph style through loadFrom.
     */
    private static Paragraph typeset() {
        StrokePainter paint = new StrokePainter();
        paint.setTextSize(20f);
        TextMeasurer measurer = new TextMeasurer(paint);
        TextAttributes attributes = new TextAttributes(paint);
        TextParagraph layout = TextParagraph.obtain();
        RenderOption option = new RenderOption();
        option.setTextSize(4f);
        layout.getStyle().loadFrom(option);
        Paragraph paragraph = new Paragraph(layout);
        int start = 0;
        // Splits on single spaces: indexOf finds the next space, or end becomes the text length at
        // the last word. Example: start 0 gives "the" ending at 3, and start becomes 4 for
        // "quick".
        while (start < TEXT.length()) {
            int end = TEXT.indexOf(' ', start);
            end = end < 0 ? TEXT.length() : end;
            TextBox box = TextBox.obtain(TEXT, start, end, null, null, null, null);
            box.applyTo(measurer, attributes);
            paragraph.add(box);
            // Glue goes only between words, never after the last one.
            if (end < TEXT.length()) {
                Glue glue = Glue.createDefault();
                glue.applyTo(measurer, attributes);
                paragraph.add(glue);
            }
            start = end + 1;
        }
        // Terminal glue and a forced break end the paragraph so that its last line is set.
        paragraph.add(Glue.TERMINAL_GLUE);
        paragraph.add(Penalty.FORCE_BREAK);
        // BALANCED breaking at width 200; if typesetting fails it returns false and the test stops
        // here.
        assertTrue(new ParagraphTypesetter().typesetWithWidth(paragraph, BreakStrategy.BALANCED, new RenderState(), 200f, 0f));
        return paragraph;
    }

    private static Box box(Paragraph paragraph, String word) {
        for (Object item : paragraph.getItems()) {
            // Matches on toString, so the first box with that text wins; "the" occurs twice, while
            // "fox" and "away" occur once.
            if (item instanceof Box && word.equals(item.toString())) {
                return (Box) item;
            }
        }
        // A word that is not found fails the test with the word as the message.
        throw new AssertionError(word);
    }

    /** The y of the middle of the line that holds the box. */
    private static float lineY(Paragraph paragraph, Box box) {
        Line line = lineOf(paragraph, box);
        // The line's bottom less half its ascent; for example a bottom of 48 with ascent 16 gives
        // y 40.
        return line.getBounds().bottom - line.getAscent() / 2f;
    }

    private static Line lineOf(Paragraph paragraph, Box box) {
        TextParagraph layout = paragraph.getTextParagraph();
        for (int i = 0; i < layout.getLineCount(); i++) {
            Line line = layout.getLine(i);
            for (int j = 0; j < line.getCount(); j++) {
                // Compares by identity, so the line found is the one holding this exact box.
                if (line.getBox(j) == box) {
                    return line;
                }
            }
        }
        // A box on no line fails the test with the box as the message.
        throw new AssertionError(box);
    }

    @Test
    public void aTapOnAWordGoesToTheSpanListenerWithItsBox() {
        Paragraph paragraph = typeset();
        Box fox = box(paragraph, "fox");
        // The horizontal midpoint of the word's end bounds.
        float x = (fox.getEndBounds().left + fox.getEndBounds().right) / 2f;
        float y = lineY(paragraph, fox);

        List<Box> tapped = new ArrayList<>();
        OnSelectedChangedListener listener = new OnSelectedChangedListener() {
            @Override
            public boolean onSpanEvent(TouchPoint v, Paragraph p, int op, Box hitBox) {
                tapped.add(hitBox);
                return true;
            }

            @Override
            public boolean onParagraphEvent(TouchPoint v, Paragraph p, int op) {
                // Paragraph events are not taken.
                return false;
            }
        };
        // An empty subclass, so only its default behaviour is used.
        SpanTouchEventHandler spans = new SpanTouchEventHandler() {
        };
        View view = new View(RuntimeEnvironment.getApplication());
        ParagraphTouchHandler handler = new ParagraphTouchHandler(view.getContext(), view);
        handler.bind(paragraph, () -> true, new TextSelectionProvider() {
            @Override
            public OnSelectedChangedListener getSelectionListener() {
                return listener;
            }

            @Override
            public SpanTouchEventHandler getSpanTouchHandler() {
                return spans;
            }
        });

        long now = SystemClock.uptimeMillis();
        // The DOWN is taken (true), so the handler follows this gesture to the UP.
        assertTrue(handler.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)));
        handler.onTouch(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tap reaches the listener only after the main looper runs a second of pending work,
        // so the count is read after idling.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, tapped.size());
        assertSame(fox, tapped.get(0));

        // Only the line under the finger counts: the same x on another line's band is not the word.
        Box away = box(paragraph, "away");
        // The same x on the line that holds "away" must not give "fox".
        Box other = handler.hitTest(x, lineY(paragraph, away));
        assertTrue(other != fox);
        // Below every line nothing is hit.
        assertNull(handler.hitTest(x, 10_000f));
    }

    @Test
    public void aTapBelowTheBaselineWithinTheDescentHitsTheWord() {
        Paragraph paragraph = typeset();
        Box fox = box(paragraph, "fox");
        Line line = lineOf(paragraph, fox);
        View view = new View(RuntimeEnvironment.getApplication());
        ParagraphTouchHandler handler = new ParagraphTouchHandler(view.getContext(), view);
        // No selection provider is bound; this test only calls hitTest.
        handler.bind(paragraph, () -> true, null);
        // Half of the scaled touch slop for this context.
        float halfSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop() / 2f;
        // The descent must be positive, or the y below would not go past the line's bottom by more
        // than the slop.
        assertTrue(line.getDepth() > 0);

        float x = (fox.getEndBounds().left + fox.getEndBounds().right) / 2f;
        // The line's bottom plus half the slop plus half the descent; for example bottom 40, half
        // slop 4 and depth 5 give 46.5, and this still hits "fox".
        float y = line.getBounds().bottom + halfSlop + line.getDepth() / 2f;
        assertSame(fox, handler.hitTest(x, y));
    }
}
