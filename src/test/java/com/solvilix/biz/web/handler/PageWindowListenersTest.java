/*
 * Opens the web page activity with URLs carrying window query parameters. It reads the outcome
 * from the decor view's system UI visibility flags and from the window's status bar colour. A
 * plain Activity is built first, only to serve as the Context that WebIntentBuilder needs.
 */
package com.solvilix.biz.web.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;


import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * A page controls the window through its url: bay_status_bar=hide / bay_home_bar=hide hide the
 * system bars of the web page (WebViewSystemUiListener, on every default page), and
 * solvilix_immersive_mode=true draws the page under a transparent status bar (WindowListener, also on
 * every default page).
 */
@RunWith(RobolectricTestRunner.class)
public class PageWindowListenersTest {

    @Test
    public void pageUrlHidesTheSystemBars() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new WebIntentBuilder(activity)
                .url("https://web.example/reading/page?bay_status_bar=hide&bay_home_bar=hide").build();

        // The window flags are read right after setup(), so they must already be applied during
        // create, start or resume.
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();

        // The flags form a bit mask; each hidden bar must set its own bit, whatever other bits are
        // set.
        int flags = page.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    @Test
    public void immersivePageDrawsUnderATransparentStatusBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new WebIntentBuilder(activity)
                .url("https://web.example/reading/sale?solvilix_immersive_mode=true").build();

        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();

        int flags = page.getWindow().getDecorView().getSystemUiVisibility();
        // LAYOUT_FULLSCREEN lets the content extend under the status bar, and the transparent
        // colour lets the page show through it.
        assertTrue((flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        assertEquals(Color.TRANSPARENT, page.getWindow().getStatusBarColor());
    }
}
