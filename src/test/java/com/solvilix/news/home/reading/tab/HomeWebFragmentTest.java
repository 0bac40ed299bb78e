/*
 * Adds a HomeWebFragment to a visible host and checks, through Robolectric's WebView shadow, that
 * the page URL it was created with is the last one loaded into its web view.
 */
package com.solvilix.news.home.reading.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.solvilix.base.android.AppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web home tab (tag types 4 and 5 with a page) loads the tag's page into its web view.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWebFragmentTest {

    /**
     * A depth-first search that returns the first WebView found in the view tree, or null if the
     * tree has none.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theTagsPageLoadsIntoTheTab() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        String url = "https://web.reading.example/home/tab?level=2";
        HomeWebFragment fragment = HomeWebFragment.newInstance(url, 3);
        // commitNow attaches the fragment at once, so getView is ready when the test reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The idle runs any load the fragment posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        // The shadow records the last URL passed to the web view for loading, so an equal value
        // shows the fragment loaded its page unchanged.
        assertEquals(url, shadowOf(webViewIn(fragment.getView())).getLastLoadedUrl());
    }
}
