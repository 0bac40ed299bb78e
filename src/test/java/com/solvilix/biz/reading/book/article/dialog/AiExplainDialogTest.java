/*
 * Shows an AiExplainDialog for sentence s42 in a Robolectric FragmentActivity and works with its
 * BayWebView through Robolectric's ShadowWebView. It checks the sentence_id query of the loaded
 * page and feeds the web view client a buy link and then a dismiss link. The listener must hear
 * shown, the decoded buy url and closed, in that order.
 */
package com.solvilix.biz.reading.book.article.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.solvilix.lib.webview.BayWebView;
import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The AI explanation of a sentence: its page for the sentence, the buy link handed back, the close link. */
@RunWith(RobolectricTestRunner.class)
public class AiExplainDialogTest {

    @Test
    public void explanationPageForTheSentenceHandsBackBuyLinksAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        AiExplainDialog dialog = new AiExplainDialog()
                .setSentenceId("s42")
                .setListener(new AiExplainDialog.AiExplainListener() {
                    @Override public void onDialogShown() { calls.add("shown"); }
                    @Override public void onBuyUrl(String url) { calls.add("buy " + url); }
                    @Override public void onDismiss() { calls.add("closed"); }
                });
        dialog.showDialog(activity.getSupportFragmentManager());
        // Idling the main looper lets the fragment transaction commit, so requireView() and the
        // web view exist.
        shadowOf(Looper.getMainLooper()).idle();

        BayWebView page = dialog.requireView().findViewById(R.id.bay_web_view);
        WebView raw = (WebView) page.getRawWebView();
        ShadowWebView shadow = shadowOf(raw);
        // Only the sentence_id parameter is checked, so the page's host and path can change
        // without breaking this.
        assertEquals("s42", Uri.parse(shadow.getLastLoadedUrl()).getQueryParameter("sentence_id"));

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(raw,
                "reader.native.app://news/ai_explain/buy?url=https%3A%2F%2Fshop.example%2Fai"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(raw, "reader.native.app://webview/dismiss"));
        // Idle again so any main-thread work posted by the dismissal has run before the calls are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("shown", "buy https://shop.example/ai", "closed"), calls);
    }
}
