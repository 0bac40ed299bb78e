/*
 * Renders a one-sentence TexasView under Robolectric's native graphics and selects every box
 * tagged s1. It then checks that TempHighlightController.highlightSelectionTags replaces the
 * view's selection with a new one that carries the same tag and has no handles. The order of steps
 * matters. The test waits for onRendered, then measures and lays the view out at 300×800, then
 * selects, and only then runs the controller on that selection.
 */
package com.solvilix.biz.reading.texas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.renderer.SelectionMatcher;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.Paragraph;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import document.Document;
import texas.layout.Box;

/** The temporary highlight of a reading page selects the tags of the current selection again, without handles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TempHighlightControllerTest {

    @Test
    public void highlightsTheTagsOfTheSelection() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TexasView view = new TexasView(activity);
        view.getRenderOption().setTextSize(20f);
        activity.setContentView(view);
        // The render listener is an inner class, so the document is passed out through a
        // one-element array rather than a reassigned local.
        Document[] rendered = new Document[1];
        view.setRenderListener(new TexasView.RenderListener() {
            @Override
            public void onRendered(TexasView v, Document document) {
                rendered[0] = document;
            }
        });
        String text = "Reading every day builds a lasting habit.";
        view.setSource(new TexasView.Adapter() {
            @Override
            protected Document build(RenderOption option, Document oldDocument) {
                // Every token span of the sentence gets the same tag, s1, so the whole sentence
                // counts as one tagged unit.
                return new Document.Builder().add(Paragraph.Builder.create(option).setId("p1")
                        .setBreakStrategy(BreakStrategy.SIMPLE)
                        .addText(text, 0, text.length(),
                                token -> Paragraph.Span.of(token.getText(), token.getStart(), token.getEnd()).setTag("s1"))
                        .build()).build();
            }
        });
        // The loop drains the main looper and sleeps 10 ms per round until onRendered has stored
        // the document, giving up after five seconds. If the render never arrives, assertNotNull
        // fails instead of the test hanging.
        long deadline = System.currentTimeMillis() + 5000;
        while (rendered[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(rendered[0]);
        // Exact measure specs and a matching layout give the view its 300-pixel width before
        // anything is selected.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 800);

        // matchParagraph accepts every paragraph, and matchBox keeps the boxes tagged s1, which
        // here means every word of the sentence.
        Selection selection = view.select(new SelectionMatcher() {
            @Override
            public boolean matchParagraph(Paragraph p) {
                return true;
            }

            @Override
            public boolean matchBox(Box box) {
                return "s1".equals(box.getTag());
            }
        });
        assertFalse(selection.isEmpty());

        // The controller gets an empty anonymous RenderConfig subclass and a callback that does
        // nothing.
        TempHighlightController controller = new TempHighlightController(view, new RenderConfig(0, false) {
        }, () -> { });
        assertTrue(controller.highlightSelectionTags());
        // highlightSelectionTags installs a new Selection object instead of changing the one
        // returned by select.
        assertNotSame(selection, view.getSelection());
        // The tag appears once in the list, not once per selected box.
        assertEquals(Arrays.asList("s1"), view.getSelection().getItem(0).getSelectedTags());
        assertFalse(view.getSelection().getStyles().isHandlesEnabled());
    }
}
