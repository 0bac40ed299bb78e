/*
 * Checks that SmartTranslateWidget, given a selected sentence of an open chapter, asks the server
 * for its translation, passes it to the listener and shows it in the panel. The test first fetches
 * chapter art1 so the server can answer sentence s1. It then attaches the widget to a container in
 * a plain activity, sets a listener that records each shown text, and sets a config holding the
 * article and sentence ids. Finally it polls the main looper until the listener gets a
 * translation.
 */
package com.solvilix.biz.reading.bilingual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.reading.res.ViewIds;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.SentenceTranslation;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.lib.texas.renderer.selection.ParagraphSelection;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.Paragraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** Tapping a sentence in the reader: the smart-translate panel asks the server for its translation and shows it. */
@RunWith(RobolectricTestRunner.class)
public class SmartTranslateWidgetTest {

    @Test
    public void aSelectedSentenceGetsTheServersTranslation() throws Exception {
        // The server address is set only in SBClient.BASE_API_URL here, inside the test itself.
        SBClient.BASE_API_URL = ApiServer.start();
        // The reader has chapter art1 open: the server answers its sentence s1 from that chapter's translations.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(SBClient.BASE_API_URL + "reading/articles/art1").build()).execute().close();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SmartTranslateWidget widget = new SmartTranslateWidget(activity, true);
        final List<String> shown = new ArrayList<>();
        // This selection reports that it is not empty but has no paragraphs, styles or bounds, so
        // the test depends on none of them.
        final Selection selection = new Selection() {
            @Override public boolean isEmpty() { return false; }
            @Override public Styles getStyles() { return null; }
            @Override public List<Paragraph> getParagraphs() { return Collections.emptyList(); }
            @Override public int size() { return 0; }
            @Override public ParagraphSelection getItem(int index) { return null; }
            @Override public Bounds getBounds() { return null; }
        };
        // Only showTranslation records anything. The list both tells the loop below when to stop
        // and checks how many translations arrived.
        widget.setListener(new BilingualSentenceListener() {
            @Override public void showTranslation(SentenceTranslation translation, String type) { shown.add(translation.mtText); }
            @Override public void showError(String errorMsg) { }
            @Override public void showMarkedSentence(MarkedSentence markedSentence) { }
            @Override public void showSticker(String sentenceId, Set<String> translationIds, Sticker sticker) { }
            @Override public void showMarkedIds(String sentenceId, Set<String> markedIds) { }
            @Override public Selection getSelection() { return selection; }
            @Override public void onDismiss() { }
            @Override public void onShown() { }
        });
        // The widget is attached to the container before setConfig starts the request.
        widget.attachTo(container);

        BilingualViewState state = new BilingualViewState();
        state.articleId = "art1";
        state.sentenceId = "s1";
        state.stickerText = "s1";
        state.selectedText = "It was a bright cold day.";
        // stickers is set to an empty list, not null.
        state.stickers = Collections.emptyList();
        widget.setConfig(state);

        // Up to 200 rounds of a looper idle and a 25 ms sleep. The idle after the loop runs
        // anything posted after the listener was called, such as the text update checked below.
        for (int i = 0; i < 200 && shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Comparing with a singleton list checks that the translation arrived exactly once.
        assertEquals(Collections.singletonList("那是四月里一个明亮寒冷的日子。"), shown);
        assertTrue(widget.isShowing());
        assertEquals("那是四月里一个明亮寒冷的日子。",
                ((TextView) container.findViewById(ViewIds.tv_translate)).getText().toString());
    }
}
