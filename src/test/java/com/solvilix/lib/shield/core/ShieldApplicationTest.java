package com.solvilix.lib.shield.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import com.solvilix.lib.shield.Shield;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application behind a shielded context is itself shielded: it carries the app's state, stays
 * inside the wrapper and hands out the shield's clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ShieldApplicationTest {

    @Test
    public void theShieldedApplicationHandsOutTheShieldsClipboard() {
        Application app = RuntimeEnvironment.getApplication();

        Context application = Shield.wrap(app, "tbs", true).getApplicationContext();
        assertTrue(application instanceof ShieldApplication);
        assertSame(application, application.getApplicationContext());
        assertEquals(app.getPackageName(), application.getPackageName());

        // Its clipboard is the shield's own manager (its reads of the clip are hidden while the app
        // is in the background), not the one the app reads.
        ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotSame(app.getSystemService(Context.CLIPBOARD_SERVICE), clipboard);
        assertSame(clipboard, application.getSystemService(Context.CLIPBOARD_SERVICE));
    }

    @Test
    public void wrappingTheShieldedApplicationKeepsItAsTheApplication() {
        Context application = Shield.wrap(RuntimeEnvironment.getApplication(), "tbs", true).getApplicationContext();

        assertSame(application, Shield.wrap(application, "web", false).getApplicationContext());
    }
}
