/*
 * Tests PersonCardDialog, which is created with a book id, an article id, a character id and a
 * Kotlin callback, then shown with showIn. The loaded url must carry each id under book_id,
 * article_id and character_id. An ordinary https link must be left to the web view, while the
 * dismiss link must be handled and call the callback exactly once.
 */
package com.solvilix.biz.reading.book.article.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.solvilix.lib.webview.BayWebView;
import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The character card of a book: its page is loaded for the book, chapter and character; the page closes it. */
@RunWith(RobolectricTestRunner.class)
public class PersonCardDialogTest {

    @Test
    public void cardLoadsTheCharacterPageAndThePageClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] dismissed = {0};
        // The lambda stands in for a Kotlin function returning Unit, so from Java it has to return
        // Unit.INSTANCE.
        PersonCardDialog card = PersonCardDialog.create("bk1", "bk1-c1", "ch7", () -> {
            dismissed[0]++;
            return kotlin.Unit.INSTANCE;
        });
        card.showIn(activity.getSupportFragmentManager());
        // Idle so the fragment commits and its view exists before requireView.
        shadowOf(Looper.getMainLooper()).idle();

        BayWebView page = card.requireView().findViewById(R.id.bay_web_view);
        WebView raw = (WebView) page.getRawWebView();
        ShadowWebView shadow = shadowOf(raw);
        Uri loaded = Uri.parse(shadow.getLastLoadedUrl());
        assertEquals("bk1", loaded.getQueryParameter("book_id"));
        assertEquals("bk1-c1", loaded.getQueryParameter("article_id"));
        assertEquals("ch7", loaded.getQueryParameter("character_id"));

        // Other links stay in the page; the page's dismiss link closes the card once.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(raw, "https://web.reading.example/other"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(raw, "reader.native.app://webview/dismiss"));
        shadowOf(Looper.getMainLooper()).idle();
        // One call only: the dismiss link must not trigger the callback twice.
        assertEquals(1, dismissed[0]);
    }
}
