/*
 * Drives TexasView end to end. newView puts a view on a fresh activity and registers a render
 * listener that stores the rendered Document in a one-element array. setSource gives the view an
 * Adapter whose build returns the document, and awaitRender pumps the main looper until the
 * listener fires. Each test then measures and lays out the view at 300 by 800 so its RecyclerView
 * creates item views, and inspects the first item. One test checks line breaking, tapping a word
 * and selection; the other binds a guide item and checks its text and its click callback.
 */
package com.solvilix.lib.texas.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reading.item.PeruseGuideItem2;
import app.reading.res.ViewIds;

import com.solvilix.biz.reading.texas.BaseMarkRenderer;
import com.solvilix.biz.reading.texas.RenderConfig;
import com.solvilix.lib.texas.renderer.ui.rv.SegmentItemFragmentLayout;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.Paragraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import document.Document;
import texas.layout.Box;
import texas.layout.Line;

/** A document built by an adapter is laid out as text in the Texas view, and a tap on a word reports its span. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TexasViewTest {

    /**
     * Long enough that at text size 20 it cannot fit on one 300 px line.
     */
    private static final String TEXT = "The quick brown fox jumps over the lazy dog and runs far away.";

    /**
     * Polls for up to 5000 ms, idling the main looper and sleeping 10 ms between checks. On
     * timeout it returns quietly, and the caller's assertNotNull or later casts fail instead.
     */
    private static void awaitRender(Document[] rendered) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (rendered[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The text size is set before any source is given, so the first build already uses it.
     */
    private static TexasView newView(Document[] rendered) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TexasView view = new TexasView(activity);
        view.getRenderOption().setTextSize(20f);
        activity.setContentView(view);
        view.setRenderListener(new TexasView.RenderListener() {
            @Override
            public void onRendered(TexasView v, Document document) {
                // Writing into the array is how the anonymous listener hands the document back to
                // the test.
                rendered[0] = document;
            }
        });
        return view;
    }

    @Test
    public void rendersParagraphsAndReportsTappedSpan() throws Exception {
        Document[] rendered = new Document[1];
        TexasView view = newView(rendered);
        // Slot 0 receives the tapped paragraph's tag and slot 1 the tapped box's tag.
        Object[] clicked = new Object[2];
        view.setOnClickedListener(new TexasView.OnClickedListener() {
            @Override
            public void onSpanClicked(TexasView v, Paragraph paragraph, TouchEvent event, Box box) {
                clicked[0] = paragraph.getTag();
                clicked[1] = box.getTag();
            }
        });
        view.setSource(new TexasView.Adapter() {
            @Override
            protected Document build(RenderOption option, Document oldDocument) {
                // Every token becomes a span tagged "sentence-1", so any word tapped reports that
                // tag; the test expects the id "para-1" set here to come back from getTag.
                Paragraph paragraph = Paragraph.Builder.create(option)
                        .setId("para-1")
                        .setBreakStrategy(BreakStrategy.SIMPLE)
                        .addText(TEXT, 0, TEXT.length(),
                                token -> Paragraph.Span.of(token.getText(), token.getStart(), token.getEnd()).setTag("sentence-1"))
                        .build();
                return new Document.Builder().add(paragraph).build();
            }
        });
        // The document is built on the Texas worker thread and shown on the main thread.
        awaitRender(rendered);
        assertNotNull(rendered[0]);
        // The view keeps the same Document that the listener received.
        assertSame(rendered[0], view.getDocument());

        // Exact specs make the layout independent of the activity's window size.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 800);
        RecyclerView list = (RecyclerView) view.getChildAt(0);
        // A document with one paragraph gives one item view.
        assertEquals(1, list.getChildCount());
        ParagraphView paragraphView = (ParagraphView) list.getChildAt(0);
        Paragraph paragraph = paragraphView.getParagraph();
        // The sentence does not fit 300 px at 20 px, so it breaks into lines that all fit.
        assertTrue(paragraph.getLayout().getLineCount() > 1);
        for (int i = 0; i < paragraph.getLayout().getLineCount(); i++) {
            assertTrue(paragraph.getLayout().getLine(i).getWidth() <= 300f);
        }
        assertTrue(paragraphView.getHeight() > 0);
        assertEquals(0, view.findFirstVisibleIndex(false));

        Line first = paragraph.getLayout().getLine(0);
        Box word = (Box) first.getItem(0);
        // The midpoint of the first word's box horizontally and of the first line vertically, so
        // the tap lands inside that word.
        float x = (word.getStartBounds().left + word.getStartBounds().right) / 2;
        float y = (first.getBounds().top + first.getBounds().bottom) / 2;
        long now = SystemClock.uptimeMillis();
        // DOWN, then UP 50 ms later at the same point, makes a tap rather than a drag.
        paragraphView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        paragraphView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("para-1", clicked[0]);
        assertEquals("sentence-1", clicked[1]);

        // Selecting the sentence marks its boxes in the paragraph; clearing drops the marks.
        Selection selection = view.select(new SelectionMatcher() {
            @Override
            public boolean matchParagraph(Paragraph p) {
                return "para-1".equals(p.getTag());
            }

            @Override
            public boolean matchBox(Box box) {
                return "sentence-1".equals(box.getTag());
            }
        });
        // select stores the selection it returns, so the view reports the same object.
        assertSame(selection, view.getSelection());
        assertEquals(1, selection.getParagraphs().size());
        // The tapped word's box is now marked in the paragraph's SELECTION selection.
        assertTrue(paragraph.getSelection(Selection.Type.SELECTION).containsBox(word));
        // On screen the selection spans all the lines of the paragraph view.
        Selection.Bounds bounds = selection.getBounds();
        // The top is the item view's top plus the first line's top, within half a pixel.
        assertEquals(paragraphView.getTop() + first.getBounds().top, bounds.top, 0.5f);
        // A bottom more than one line height below the top shows the selection covers more than
        // the first line.
        assertTrue(bounds.bottom > bounds.top + first.getBounds().height());
        view.clearSelection();
        // After clearing, both the view and the paragraph report no selection.
        assertEquals(null, view.getSelection());
        assertEquals(null, paragraph.getSelection(Selection.Type.SELECTION));
    }

    @Test
    public void bindsTheGuideBannerAndRoutesItsClick() throws Exception {
        Document[] rendered = new Document[1];
        TexasView view = newView(rendered);
        RenderConfig config = new RenderConfig(0, false) {
        };
        // The counts 3 and 2 set here are the numbers that appear in the banner text checked
        // below.
        config.setLineLimit(3);
        config.setLongSentenceCount(2);
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each callback method name and returns null, so every callback
        // the item makes shows up in calls, in order.
        BaseMarkRenderer.Callbacks callbacks = (BaseMarkRenderer.Callbacks) Proxy.newProxyInstance(
                BaseMarkRenderer.Callbacks.class.getClassLoader(), new Class<?>[]{BaseMarkRenderer.Callbacks.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        view.setSource(new TexasView.Adapter() {
            @Override
            protected Document build(RenderOption option, Document oldDocument) {
                return new Document.Builder().add(new PeruseGuideItem2(config, 0xFF00AA00, callbacks)).build();
            }
        });
        awaitRender(rendered);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 800);

        RecyclerView list = (RecyclerView) view.getChildAt(0);
        // The guide item is laid out as the first child of the list, as a
        // SegmentItemFragmentLayout.
        SegmentItemFragmentLayout item = (SegmentItemFragmentLayout) list.getChildAt(0);
        TextView content = item.getContent().findViewById(ViewIds.tv_content);
        assertEquals("本文含 3 个重点精讲, 2 个长难句练习", content.getText().toString());
        // The click is handled, and it makes exactly one callback, onFlag.
        assertTrue(item.getContent().performClick());
        assertEquals(1, calls.size());
        assertEquals("onFlag", calls.get(0));
    }
}
