/*
 * Builds WordSearchingWidget on a BizActivity with DefaultWordSearchListener as presenter, against
 * ApiServer started once for the class. The first test searches a word with a WidgetBean, waits
 * for the looked-up text and clicks the add text. It checks the stored source name through
 * ReadV3ApiService and deletes the word again, then collapses the panel and checks the close
 * callback. The second test checks that a blank keyword leaves the panel closed, and the third
 * checks how WidgetBean.setUnique_code builds its code. Results arrive asynchronously, so the
 * first test polls the view tree instead of idling once.
 */
package com.solvilix.bay.biz.wordsearching.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvilix.api.vocabularybook.model.Source;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.base.http.SBClient;
import com.solvilix.bay.biz.wordsearching.widget.listener.DefaultWordSearchListener;
import com.solvilix.bay.biz.wordsearching.widget.model.BookObjective;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import server.ApiServer;

/**
 * The floating word-search panel pages put over their text: a tapped word is looked up and shown,
 * can be added to the vocabulary book with the page's source, and the panel closes on request.
 */
@RunWith(RobolectricTestRunner.class)
public class WordSearchingWidgetTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Searches the view tree depth-first and returns the first TextView that is shown and whose
     * text contains the given substring, or null if none does. isShown requires the view and all
     * its ancestors to be visible and attached to a window.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls up to 300 times, sleeping 10 ms and then idling the main looper each time, so it gives
     * up after about 3 s and returns null. The sleep lets background work finish, and the idle
     * runs what it posted to the main looper.
     */
    private static TextView awaitText(BizActivity activity, String text) throws InterruptedException {
        TextView found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            found = findText(activity.getWindow().getDecorView(), text);
        }
        return found;
    }

    @Test
    public void tappedWordIsShownAndAddedWithThePageSource() throws Exception {
        BizActivity activity = Robolectric.buildActivity(BizActivity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        // A one-element array, so the anonymous listener can set the flag while the local variable
        // stays effectively final.
        final boolean[] closed = {false};
        WordSearchingWidget widget = new WordSearchingWidget.Builder(activity)
                .setPresenter(new DefaultWordSearchListener())
                .setListener(new WordSearchingWidget.PanelListener() {
                    @Override
                    public void onPanelOpened(View panel) {
                    }

                    @Override
                    public void onPanelDragStart(View panel) {
                    }

                    @Override
                    public void onPanelClosed(View panel) {
                        closed[0] = true;
                    }
                }).build();
        // Runs any main-looper work queued during build() before the search starts.
        shadowOf(Looper.getMainLooper()).idle();

        WordSearchingWidget.WidgetBean bean = new WordSearchingWidget.WidgetBean();
        bean.businessCode = "BOOK";
        bean.contentType = "VOCABULARY";
        bean.sourceName = "The Harvest Moon";
        BookObjective objective = new BookObjective();
        objective.bookCode = "b7";
        bean.objective = objective;
        // The bean's business code, content type, source name and book objective go along with the
        // search. The source name is read back after the word is added.
        widget.search("harvest", bean);

        assertNotNull(awaitText(activity, "收获；收成"));
        assertTrue(widget.isPanelExpanded());
        try {
            // If the add text never appears, awaitText returns null and the click throws, failing
            // the test. The finally block still deletes word "34", so this test's addition does
            // not stay in the book for other tests that use the same server.
            awaitText(activity, "加入生词本").performClick();
            assertNotNull(awaitText(activity, "已加入生词本"));
            VocabularyDetailRes detail = ReadV3ApiService.getInstance().getVocabularyInfo("34").toBlocking().single();
            // Takes the last source, expecting this add to be the newest one in the detail.
            Source source = detail.objects.get(detail.objects.size() - 1);
            assertEquals("The Harvest Moon", source.sourceName);
        } finally {
            ReadV3ApiService.getInstance().deleteWords(Collections.singletonList("34")).toBlocking().single();
        }

        // Per the assertions, onPanelClosed has already run when collapsePanel returns, with no
        // looper idle in between.
        widget.collapsePanel();
        assertTrue(closed[0]);
        assertTrue(widget.isPanelCollapsed());
    }

    @Test
    public void blankKeywordIsNotLookedUp() {
        BizActivity activity = Robolectric.buildActivity(BizActivity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        WordSearchingWidget widget = new WordSearchingWidget.Builder(activity)
                .setPresenter(new DefaultWordSearchListener()).build();
        shadowOf(Looper.getMainLooper()).idle();

        // A keyword of spaces only, passed to the overload that takes no bean.
        widget.search("  ");

        assertFalse(widget.isPanelExpanded());
    }

    @Test
    public void uniqueCodeJoinsTheObjectiveCodesExceptForOther() {
        WordSearchingWidget.WidgetBean bean = new WordSearchingWidget.WidgetBean();
        bean.businessCode = "BOOK";
        bean.contentId = "c4";
        bean.objective = new BookObjective();
        bean.objective.articleCode = "a1";
        bean.objective.paragraphCode = "p2";
        bean.objective.sentenceCode = "s3";
        // a1, p2, s3 and content id c4 give "a1-p2-s3-c4": the article, paragraph and sentence
        // codes in that order, then the content id, joined by hyphens.
        bean.setUnique_code();
        assertEquals("a1-p2-s3-c4", bean.uniqueCode);

        bean.businessCode = "OTHER";
        // With business code OTHER the result is empty, even though the codes are still set.
        bean.setUnique_code();
        assertEquals("", bean.uniqueCode);
    }
}
