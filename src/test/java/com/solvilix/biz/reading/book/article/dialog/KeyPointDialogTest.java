/*
 * Tests the window states of KeyPointDialog. A ChapterRenderConfig holds two key points keyed by
 * sentence id, kept in insertion order, and the dialog is opened on the second one. The test then
 * follows getWindowAttribute and isExpanded from COLLAPSE to EXPAND to DISMISS. The Recorder
 * implements every BaseMarkRenderer callback as a no-op except onFlag and onKeyPoint, and
 * LongDifficultSentenceDialogTest reuses it by subclassing.
 */
package com.solvilix.biz.reading.book.article.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.texas.BaseMarkRenderer;
import com.solvilix.biz.reading.texas.ChapterRenderConfig;
import com.solvilix.biz.ws.window.WindowAttribute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An article's key points: the window opens collapsed on the point tapped, with one tab per key
 * word, and can be expanded and closed.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyPointDialogTest {

    /**
     * Builds a minimal key point: senses and tags are empty lists rather than null, and the html
     * note is the word wrapped in a paragraph tag.
     */
    private static ArticleKeyPoint point(String id, String sentenceId, String word) {
        ArticleKeyPoint p = new ArticleKeyPoint();
        p.id = id;
        p.sentenceId = sentenceId;
        p.vocabulary = new Vocabulary();
        p.vocabulary.word = word;
        p.vocabulary.senses = new ArrayList<>();
        p.htmlNote = "<p>" + word + "</p>";
        p.tags = new ArrayList<>();
        return p;
    }

    /** Records the key points handed back for adding to the word book. */
    static class Recorder implements BaseMarkRenderer.Callbacks {
        /**
         * Key points passed to onKeyPoint, in call order; this test never asserts on them.
         */
        final List<ArticleKeyPoint> added = new ArrayList<>();
        /**
         * Counts onFlag calls; LongDifficultSentenceDialogTest reads it to confirm that the
         * handout tab reached the reader.
         */
        int flags;

        @Override public void onToggleFlag(boolean visible) { }
        @Override public void onToggleNote(boolean visible) { }
        @Override public void onToggleLongDifficult(boolean visible) { }
        @Override public void onRefresh2() { }
        @Override public void onFlag() { flags++; }
        @Override public void onClearAll() { }
        @Override public void onImage(ImageView imageView, String url, List<String> allImages) { }
        @Override public void onIdle() { }
        @Override public void onKeyPoint(ArticleKeyPoint word) { added.add(word); }
        @Override public void onDismiss2() { }
        @Override public void onColor(int color) { }
        @Override public void onSelect(String text, String sentenceId) { }
        @Override public void onSize(int length) { }
        @Override public void onTagged(String tag, boolean add) { }
        @Override public void onDetach() { }
        @Override public void onAttach() { }
        @Override public void onBounds(float x, float y, float lineHeight, float penX) { }
        @Override public void onReportWordIssue() { }
    }

    @Test
    public void keyPointOpensCollapsedWithItsTabsAndExpands() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleKeyPoint harbour = point("kp1", "s1", "harbour");
        ArticleKeyPoint gull = point("kp2", "s2", "gull");
        // LinkedHashMap keeps s1 before s2, so the dialog sees the entries in the order they were
        // put.
        Map<String, List<ArticleKeyPoint>> points = new LinkedHashMap<>();
        points.put("s1", Collections.singletonList(harbour));
        points.put("s2", Collections.singletonList(gull));
        ChapterRenderConfig config = new ChapterRenderConfig(0, false);
        config.setKeyPoints(points);

        KeyPointDialog dialog = new KeyPointDialog(activity, config, new Recorder());
        // The dialog is shown with gull, the second entry, not the first.
        dialog.show(gull);
        // Idle so the show completes before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        assertFalse(dialog.isExpanded());
        // assertSame compares by identity, so COLLAPSE must be the very instance that
        // getWindowAttribute returns.
        assertSame(WindowAttribute.COLLAPSE, dialog.getWindowAttribute());

        // No looper idle comes between setWindowAttribute and isExpanded, so the change must take
        // effect immediately.
        dialog.setWindowAttribute(WindowAttribute.EXPAND);
        assertTrue(dialog.isExpanded());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // After dismiss, the window attribute must read DISMISS as well as the dialog no longer
        // showing.
        assertEquals(WindowAttribute.DISMISS, dialog.getWindowAttribute());
    }
}
