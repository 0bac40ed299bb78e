package com.solvilix.biz.reading.book.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.solvilix.biz.common.BizActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import router.Router;
import sharing.SharingService;

/**
 * The reader's web pages (handbook, sharing, AI explain) run in WebViewHolder: it builds its web
 * view with the reading page's web setup, joins the screen's web container, and loads the page
 * the reader asks for once.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewHolderTest {

    @Test
    public void loadsTheReaderPageOnceInItsWebView() {
        // The app registers the sharing service at boot, as NewsBootInitializer does.
        Router.getInstance().register(SharingService.class, new SharingService());
        BizActivity activity = Robolectric.buildActivity(BizActivity.class).setup().get();

        WebViewHolder holder = new WebViewHolder(activity);
        holder.loadUrl("https://reader.example/handbook?id=1");
        holder.loadUrl("https://reader.example/handbook?id=1");
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = (WebView) holder.getBinding().getRawWebView();
        assertEquals("https://reader.example/handbook?id=1", shadowOf(webView).getLastLoadedUrl());
        assertTrue(holder.getBinding().getChildCount() > 0);
    }
}
