/*
 * Runs the special-word screen against ApiServer. The views come from the server's answer, so the
 * tests search the whole window for text and do not rely on view ids: findText walks the view
 * tree, and awaitText polls the looper until a match appears. The main test finds the word and its
 * definition, taps the link to the general entry, builds the started GeneralDetailActivity from
 * that intent, and waits for the entry's text. The second test gives the screen an intent with no
 * word, and it finishes.
 */
package com.solvilix.news.article.dictionaries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.api.SpecialWordInfo;
import com.solvilix.news.article.word.GeneralDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * A special word's page shows the word as its dictionary has it, and opens the word's general
 * entry with the same skin.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialWordActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Depth-first, in child order: returns the first shown TextView whose text contains the
     * string. Hidden views never match. Returns null when nothing in the tree does.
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
     * Up to 300 rounds of 10 ms sleep and one looper idle each, about three seconds. Returns null
     * if the text never shows, and the callers assert on that.
     */
    private static TextView awaitText(Activity activity, String text) throws InterruptedException {
        TextView found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            found = findText(activity.getWindow().getDecorView(), text);
        }
        return found;
    }

    @Test
    public void specialWordPageOpensTheGeneralEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpecialWordInfo info = new SpecialWordInfo();
        info.word = "Harvest";
        info.vocabularyId = "34";
        info.definitionCn = "丰收节的收成";
        // The intent carries the SpecialWordInfo with a null and an empty string as the other
        // arguments; the page shows the info's word and its definitionCn.
        Activity activity = Robolectric.buildActivity(SpecialWordActivity.class,
                SpecialWordActivity.newIntent(app, info, null, "")).setup().get();

        assertNotNull(awaitText(activity, "Harvest"));
        assertNotNull(awaitText(activity, "丰收节的收成"));

        // The link's text uses the word in lower case, harvest, while the page shows Harvest.
        awaitText(activity, "查看harvest在普通词典中的解释").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneralDetailActivity.class.getName(), next.getComponent().getClassName());
        // Builds the detail screen from the exact intent that was started, so it loads the entry
        // the link asked for.
        Activity detail = Robolectric.buildActivity(GeneralDetailActivity.class, next).setup().get();
        assertNotNull(awaitText(detail, "收获；收成"));
    }

    @Test
    public void pageWithoutAWordCloses() {
        // A bare intent with no word info makes the screen finish during setup.
        Activity activity = Robolectric.buildActivity(SpecialWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialWordActivity.class)).setup().get();

        assertTrue(activity.isFinishing());
    }
}
