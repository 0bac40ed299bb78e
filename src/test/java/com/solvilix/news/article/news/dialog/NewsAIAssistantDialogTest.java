package com.solvilix.news.article.news.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The reader's AI assistant sheet: it opens on a page, and the page's dismiss link asks the reader to close it. */
@RunWith(RobolectricTestRunner.class)
public class NewsAIAssistantDialogTest {

    /** The reader screen that hosts the sheet: a page of the app, which links can be routed from. */
    public static class Reader extends BizActivity {
    }

    static final class Calls implements NewsAIAssistantDialog.Listener {
        int dismissRequested;
        int blurUnsupported;
        int shown;

        @Override
        public void onDismissRequested() {
            dismissRequested++;
        }

        @Override
        public void onBlurUnsupported() {
            blurUnsupported++;
        }

        @Override
        public void onDialogShown() {
            shown++;
        }
    }

    @Test
    public void opensOnThePageAndTheDismissLinkAsksToClose() {
        ActivityController<Reader> host = Robolectric.buildActivity(Reader.class);
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Reader activity = host.setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        Calls calls = new Calls();

        NewsAIAssistantDialog.openDialog(fm, "https://ai.app.example/assistant?article=na1", calls);
        shadowOf(Looper.getMainLooper()).idle();

        NewsAIAssistantDialog dialog = (NewsAIAssistantDialog) fm.findFragmentByTag("NewsAIAssistantDialog");
        assertEquals(1, calls.shown);
        BayWebView page = dialog.requireView().findViewById(R.id.bay_web_view);
        WebView web = (WebView) page.getRawWebView();
        assertEquals("https://ai.app.example/assistant?article=na1", shadowOf(web).getLastLoadedUrl());

        // An ordinary link no router takes stays in the page; the dismiss link is the reader's to handle.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://ai.app.example/answer/2"));
        assertEquals(0, calls.dismissRequested);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "example.native.app://webview/dismiss"));
        assertEquals(1, calls.dismissRequested);
    }
}
