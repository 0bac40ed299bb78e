/*
 * Tests FloatingEntryDialogFragment: the sheet is made with newInstance, given a url and a present
 * style, and shown twice with showIfNotShown. It checks the web view's last loaded url. It also
 * checks that an ordinary link is left to the web view and that the appnative dismiss link is
 * handled. Finally, the DismissListener must fire exactly once and no fragment may remain under
 * the tag "FloatingEntryDialogFragment".
 */
package com.solvilix.biz.reading.book.article.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** A book's floating entry sheet: it loads its page once, and the page's dismiss link closes it. */
@RunWith(RobolectricTestRunner.class)
public class FloatingEntryDialogFragmentTest {

    @Test
    public void sheetLoadsItsPageAndTheDismissLinkClosesIt() {
        BizActivity activity = Robolectric.buildActivity(BizActivity.class).setup().get();
        // A one-element array lets the anonymous listener increment a counter held by an
        // effectively final local.
        final int[] dismissed = {0};
        FloatingEntryDialogFragment sheet = FloatingEntryDialogFragment.newInstance()
                .setUrl("https://web.reading.example/floating/lotr_map")
                .setPresentStyle("immersive_sheet");
        sheet.setDismissListener(new FloatingEntryDialogFragment.DismissListener() {
            @Override public void onDismiss() { dismissed[0]++; }
            // Left empty because the test does not exercise the blur path.
            @Override public void onBlurUnsupported() { }
        });
        sheet.showIfNotShown(activity.getSupportFragmentManager());
        // Idle first, so the first show has committed before the second call checks for the sheet.
        shadowOf(Looper.getMainLooper()).idle();
        // Shown once: a second request finds the sheet and stacks nothing.
        sheet.showIfNotShown(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        BayWebView page = sheet.requireView().findViewById(R.id.bay_web_view);
        WebView raw = (WebView) page.getRawWebView();
        ShadowWebView shadow = shadowOf(raw);
        // getLastLoadedUrl reports only the latest load, so this line alone does not prove the
        // page was loaded just once.
        assertEquals("https://web.reading.example/floating/lotr_map", shadow.getLastLoadedUrl());

        // A link no handler takes loads in the sheet; the dismiss link closes it.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(raw, "https://web.reading.example/other"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(raw, "appnative://webview.example/dismiss"));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one dismiss, so closing through the link must not be reported twice.
        assertEquals(1, dismissed[0]);
        // Null means the sheet was removed from the fragment manager, not just hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("FloatingEntryDialogFragment"));
    }
}
