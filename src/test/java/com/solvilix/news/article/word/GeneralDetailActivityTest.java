/*
 * Robolectric tests that drive GeneralDetailActivity against the local ApiServer, whose address is
 * set once before any test runs. Two helpers search the window's view tree for a shown TextView
 * containing a given text, and one of them keeps running the main looper until that text appears.
 * The first test opens a word by its text and waits for the entry's parts in order. It adds the
 * word, confirms through the reading API that the server now holds id "34", then checks that the
 * added label opens VocabularyListActivity. Its finally block deletes that id again. The second
 * test opens by an id the server has no entry for and expects only the retry text.
 */
package com.solvilix.news.article.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.model.api.ExistListRes;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.vocabularybook.wordlist.activity.VocabularyListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.ApiServer;

/**
 * The general word detail page: a word looked up by its text or vocabulary id shows its entry,
 * and can be added to the vocabulary book from there.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralDetailActivityTest {

    /**
     * Runs once per class, before any test builds an activity, and points both the app.api.url
     * property and SBClient's base URL at the address ApiServer.start returns.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Depth-first search in child order that returns the first match, or null when nothing
     * matches. A view counts only if it is a TextView, isShown is true (it and all its ancestors
     * are visible and attached), and its text contains the given string as a substring.
     */
    static TextView findShownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findShownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls up to 300 rounds of a 10 ms sleep plus a main-looper idle, so it waits at least about
     * 3 s. On timeout it returns null rather than failing, so callers that click the result would
     * fail with a NullPointerException.
     */
    static TextView awaitText(Activity activity, String text) throws InterruptedException {
        TextView found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            // The sleep comes before idle so that network work on other threads has time to post
            // its results to the main looper, which idle then runs before the search.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            found = findShownText(activity.getWindow().getDecorView(), text);
        }
        return found;
    }

    @Test
    public void wordPageShowsTheEntryAndAddsItToTheBook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(GeneralDetailActivity.class,
                GeneralDetailActivity.buildWordIntent(app, "harvest")).setup().get();
        try {
            assertNotNull(awaitText(activity, "harvest"));
            assertNotNull(awaitText(activity, "收获；收成"));
            assertNotNull(awaitText(activity, "This year's harvest was the best in ten years."));
            // Checked without waiting, right after the first example has appeared, so only what is
            // on screen at that moment counts.
            assertNull(findShownText(activity.getWindow().getDecorView(), "Rail is the cheapest way to transport coal."));

            awaitText(activity, "加入生词本").performClick();
            assertNotNull(awaitText(activity, "已加入生词本"));
            // Asks the server directly, blocking for the single answer, so the add is proven on
            // the server and not just by the label change.
            ExistListRes exist = KtBizReadingApiService.getInstance()
                    .checkWords(Collections.singletonList("34")).toBlocking().single();
            assertTrue(exist.objects.get(0).exists);

            // A second tap on the same label, now in its added state, starts the vocabulary list
            // instead of adding again.
            awaitText(activity, "已加入生词本").performClick();
            assertEquals(VocabularyListActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so the server no longer holds id "34" for a later
            // run or another test against the same server.
            ReadV3ApiService.getInstance().deleteWords(Collections.singletonList("34")).toBlocking().single();
        }
    }

    @Test
    public void unknownWordIdShowsTheRetryMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(GeneralDetailActivity.class,
                GeneralDetailActivity.buildThemeIntent(app, "", null, "999")).setup().get();

        assertNotNull(awaitText(activity, "加载失败，点击重试"));
        // Once loading has failed, the add label must not be shown at all.
        assertNull(findShownText(activity.getWindow().getDecorView(), "加入生词本"));
    }
}
