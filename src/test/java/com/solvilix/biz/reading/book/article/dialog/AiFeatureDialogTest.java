/*
 * Tests AiFeatureDialog, built through its companion create and shown with showIn. The first test
 * reads sentence_id and tab_index from the loaded url. It then checks that an ordinary https link
 * is left to the web view, that the dismiss link is taken, and that the sheet is no longer added
 * afterwards. The second test recreates the activity and looks the sheet up under the tag
 * "AiFeatureDialog", checking that its sentence id survives recreation.
 */
package com.solvilix.biz.reading.book.article.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The reader's AI features sheet: it opens the assistant page for a sentence and tab; the page's dismiss link closes it. */
@RunWith(RobolectricTestRunner.class)
public class AiFeatureDialogTest {

    @Test
    public void sheetOpensTheAssistantForTheSentenceAndTheDismissLinkClosesIt() {
        BizActivity activity = Robolectric.buildActivity(BizActivity.class).setup().get();
        AiFeatureDialog sheet = AiFeatureDialog.Companion.create(activity).setSentenceId("s7").setTabIndex(2);
        sheet.showIn(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        BayWebView page = sheet.requireView().findViewById(R.id.bay_web_view);
        WebView raw = (WebView) page.getRawWebView();
        ShadowWebView shadow = shadowOf(raw);
        Uri loaded = Uri.parse(shadow.getLastLoadedUrl());
        assertEquals("s7", loaded.getQueryParameter("sentence_id"));
        // The tab index, set as the int 2, arrives as the query string "2".
        assertEquals("2", loaded.getQueryParameter("tab_index"));

        // False means the web view loads the link itself, so the sheet does not swallow every
        // navigation.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(raw, "https://web.reading.example/other"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(raw, "reader.native.app://webview/dismiss"));
        // idleFor moves the looper clock forward by 500 ms, so work the dismiss schedules with a
        // delay inside that window also runs before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(sheet.isAdded());
    }

    @Test
    public void sheetShownWhenTheScreenIsRecreatedComesBack() {
        ActivityController<BizActivity> controller = Robolectric.buildActivity(BizActivity.class).setup();
        AiFeatureDialog.Companion.create(controller.get()).setSentenceId("s7").setTabIndex(2)
                .showIn(controller.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one; the sheet seen afterwards is the
        // one the fragment manager restores, not the object created above.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // The lookup assumes showIn adds the sheet under the tag "AiFeatureDialog"; if it does
        // not, restored is null and the next line throws.
        AiFeatureDialog restored = (AiFeatureDialog) controller.get().getSupportFragmentManager().findFragmentByTag("AiFeatureDialog");
        BayWebView page = restored.requireView().findViewById(R.id.bay_web_view);
        Uri loaded = Uri.parse(shadowOf((WebView) page.getRawWebView()).getLastLoadedUrl());
        // The restored sheet has to rebuild its page url from what survived recreation, because
        // the object that was given "s7" is gone.
        assertEquals("s7", loaded.getQueryParameter("sentence_id"));
    }
}
